// Stand-in for OkGo's FileConvert (see com.lzy.okgo.OkGo): the default download folder.
package com.lzy.okgo.convert;

import java.io.File;

public class FileConvert {
    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;
}
