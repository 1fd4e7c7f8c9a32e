/*
 * Plain holder for one box's state: grade status, box type, how many opens are allowed, a
 * count-down time and a reward JSON string. Getters and setters store values with no checks, and
 * the reward string is not parsed here. BoxDialog reads the grade status for its grade line.
 */
package com.hi.pejvv.model.home;

/**
 * 宝箱状态
 */
public class PMyBoxOpenModel {
    private String gradeStatus;
    private int boxType;
    private int mayOpenNum;
    private long countDownTime;
    private String rewardJson;

    public String getGradeStatus() {
        return gradeStatus;
    }

    public void setGradeStatus(String gradeStatus) {
        this.gradeStatus = gradeStatus;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public int getMayOpenNum() {
        return mayOpenNum;
    }

    public void setMayOpenNum(int mayOpenNum) {
        this.mayOpenNum = mayOpenNum;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getRewardJson() {
        return rewardJson;
    }

    public void setRewardJson(String rewardJson) {
        this.rewardJson = rewardJson;
    }
}
