/*
 * Groups the string keys of SpaceImageDetail, which name an image's x and y location, its width,
 * its height and its URL.
 */
package com.example.lsproject.activity.msdy;

public class CommonUtils {

	public static class SpaceImageDetail {
		public static final String LOCATIONX = "locationX";
		public static final String LOCATIONY = "locationY";
		public static final String WIDTH = "width";
		public static final String HEIGHT = "height";
		public static final String IMAGEURL="imageUrl";
	}
}
