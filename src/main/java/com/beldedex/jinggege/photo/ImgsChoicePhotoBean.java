/*
 * Holds one grid entry: an image file path and a flag for a camera entry, which makes the grid
 * hide that cell's checkbox. getNomPath and getPath return the same path.
 */
package com.beldedex.jinggege.photo;

public class ImgsChoicePhotoBean {
    private String path;
    private boolean isCamera=false;

    public ImgsChoicePhotoBean(String path,boolean isCamera){
        this.path=path;
        this.isCamera=isCamera;
    }

    public ImgsChoicePhotoBean(){

    }

    public void setPath(String path){
        this.path=path;
    }

    public String getNomPath(){
        return path;
    }

    public String getPath(){
        return path;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }
}
