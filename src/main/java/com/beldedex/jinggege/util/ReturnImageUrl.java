/*
 * Builds file-server addresses for user media by joining HttpUtil's base URLs with ids, folder
 * names and a size suffix. No part is escaped or checked.
 */
package com.beldedex.jinggege.util;

public class ReturnImageUrl {
    //获取视频地址
    public static String returnVideoUrl(String mUserId, String findUserVideoName) {
        // For user "7" and name "a", this yields VIDEO_URL + "7/certvideo/a.mp4".
        String videoUrl = HttpUtil.VIDEO_URL + mUserId + "/certvideo/" + findUserVideoName + ".mp4";
        return videoUrl;
    }

    //获取动态图片  规格 400
    public static String returnDynamicImageUrl400(String dynamicUserId, String dynamicId, String dynamicYuanImage) {
        // Differs from the original-size variant only by the "_400x400" suffix before ".jpg".
        String imageUrlString = HttpUtil.IMG_URL + dynamicUserId + "/dynamic/" + dynamicId + "/" + dynamicYuanImage + "_400x400.jpg";
        return imageUrlString;
    }

    //获取动态中的图片地址   规格：原图
    public static String returnDynamicImageUrl(String dynamicUserId, String dynamicId, String dynamicYuanImage) {
        String imageUrlString = HttpUtil.IMG_URL + dynamicUserId + "/dynamic/" + dynamicId + "/" + dynamicYuanImage + ".jpg";
        return imageUrlString;
    }

    //获取头像  规格：400
    public static String returnAvatarreUrl400(String currentUserId, String currentUserHeadImage, String fileName) {
        // Builds the path from currentUserId and fileName under register/head, with the 400 size
        // suffix.
        String imageUrl = HttpUtil.IMG_URL + currentUserId + "/register/head/" + fileName + "_400x400.jpg";
        return imageUrl;
    }


}
