/*
 * Serializable record for one guessing match entry: the match id, the posting user with nickname,
 * sex and avatar, the reward coins, game zone, declaration, challenge count and win rate. Every
 * value, counts and rates included, is a String that starts empty, so callers must parse numbers
 * themselves, and an unset field reads as "" rather than null. Its fields match DaoWafareInfo one
 * for one, and DaoWafareInfo is the form DBManager stores in the local database.
 */
package com.beldedex.jinggege.bean;

import java.io.Serializable;

/**
 * 描述：竞猜比赛的实体节点
 */
public class WafareInfo implements Serializable{

    private String matchId="";//竞猜id
    private String userId="";//userId

    private String nickName="";//昵称
    private String sex="";//性别
    private String avatarreName="";//头像
    /**
     * Kept as text; e.g. "50" must be parsed before any arithmetic.
     */
    private String rewardCoin="";//赏金
    private String gameZone="";//游戏分区

    private String declaration=""; //宣言
    private String challengeCount=""; //挑战次数
    /**
     * Win rate as text; the class does no formatting or checking of it.
     */
    private String winPercent = ""; //胜率

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
