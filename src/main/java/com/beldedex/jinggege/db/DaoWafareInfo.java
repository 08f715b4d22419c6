/*
 * Entity row for the local database: the same ten values as WafareInfo, mapped by DaoWafareInfoDao
 * and read and written through DBManager. All fields are Strings. Two constructors exist, one
 * taking every value and one empty, so a row can be built either in one call or field by field.
 */
package com.beldedex.jinggege.db;

/**
 * 描述：竞猜比赛的实体节点
 */
public class DaoWafareInfo {

    private String matchId="";//竞猜id

    private String nickName="";//昵称
    private String sex="";//性别
    private String avatarreName="";//头像
    private String rewardCoin="";//赏金
    private String gameZone="";//游戏分区

    private String declaration=""; //宣言
    private String challengeCount=""; //挑战次数
    private String winPercent = ""; //胜率

    /**
     * Unlike the other fields, userId has no initializer and stays null until it is set;
     * DBManager's userId query compares and sorts on this column.
     */
    private String userId;
    /**
     * Takes userId first and then the rest, which differs from the field order; e.g. new
     * DaoWafareInfo("7", "m1", ...) sets userId to 7 and matchId to m1. Passing null leaves that
     * field null and replaces its empty-string default.
     */
    public DaoWafareInfo(String userId, String matchId, String nickName,
            String sex, String avatarreName, String rewardCoin, String gameZone,
            String declaration, String challengeCount, String winPercent) {
        this.userId = userId;
        this.matchId = matchId;
        this.nickName = nickName;
        this.sex = sex;
        this.avatarreName = avatarreName;
        this.rewardCoin = rewardCoin;
        this.gameZone = gameZone;
        this.declaration = declaration;
        this.challengeCount = challengeCount;
        this.winPercent = winPercent;
    }
    /**
     * Leaves userId null and every other field as an empty string.
     */
    public DaoWafareInfo() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarreName() {
        return avatarreName;
    }

    public void setAvatarreName(String avatarreName) {
        this.avatarreName = avatarreName;
    }

    public String getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(String rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public String getGameZone() {
        return gameZone;
    }

    public void setGameZone(String gameZone) {
        this.gameZone = gameZone;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getChallengeCount() {
        return challengeCount;
    }

    public void setChallengeCount(String challengeCount) {
        this.challengeCount = challengeCount;
    }

    public String getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(String winPercent) {
        this.winPercent = winPercent;
    }

    /**
     * Prints matchId before userId, following the field order rather than the constructor order;
     * the null userId of an empty instance appears as userId='null'.
     */
    @Override
    public String toString() {
        return "DaoWafareInfo{" +
                "matchId='" + matchId + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", avatarreName='" + avatarreName + '\'' +
                ", rewardCoin='" + rewardCoin + '\'' +
                ", gameZone='" + gameZone + '\'' +
                ", declaration='" + declaration + '\'' +
                ", challengeCount='" + challengeCount + '\'' +
                ", winPercent='" + winPercent + '\'' +
                '}';
    }
}
