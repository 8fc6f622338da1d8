/*
 * Holds one photo entry: a flag, a path string and a File, where the constructor used decides the
 * flag.
 */
package com.example.lsproject.bean;

import java.io.File;

public class AddPhotoBean {
    private boolean addphoto;
    private String photopath;
    private File photofile;

    /**
     * The no-argument form sets addphoto to true and leaves photopath and photofile null.
     */
    public AddPhotoBean() {
        this.addphoto = true;
    }

    /**
     * Giving a path sets addphoto to false; photofile stays null until setPhotofile runs.
     */
    public AddPhotoBean(String photopath) {
        this.photopath = photopath;
        this.addphoto = false;
    }

    public boolean isAddphoto() {
        return addphoto;
    }

    public void setAddphoto(boolean addphoto) {
        this.addphoto = addphoto;
    }

    public String getPhotopath() {
        return photopath;
    }

    public void setPhotopath(String photopath) {
        this.photopath = photopath;
    }

    public File getPhotofile() {
        return photofile;
    }

    public void setPhotofile(File photofile) {
        this.photofile = photofile;
    }
}
