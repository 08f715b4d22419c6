package com.beldedex.jinggege.photo;

/**
 * One album (picture folder): its cover picture, name, number of pictures and whether it is the
 * album shown now.
 */
public class ImgsChoiceAlbumBean {
    private String path;
    private int photoNum;
    private String name;
    private boolean choice = false;

    public ImgsChoiceAlbumBean(String path, int photoNum, String name) {
        this.path = path;
        this.photoNum = photoNum;
        this.name = name;
    }

    public void addPhoto() {
        photoNum++;
    }

    public String getPath() {
        return path;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public String getName() {
        return name;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
