/*
 * Holds a login or user-info response as a plain Serializable bean with status, message, an
 * untyped ok field and the user's DataBean. DataBean carries the profile, the cycle settings and
 * the notification flags, plus the chosen tag lists, which its getters create on demand and never
 * return as null.
 */
package com.quatatec.doudouyima.module.main.bean;

import com.quatatec.doudouyima.module.mine.bean.LableBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户：登录（手机号验证码、一键登录、第三方登录）、用户信息（user/info）和修改资料（user/updateInfo）的返回。
 * 登录成功后 {@link DataBean} 以 JSON 存在本地（LoginHelper.saveUserInfo），token 另存。
 */
public class LoginUser implements Serializable {

    /**
     * Boxed, so it stays null when not set rather than reading 0.
     */
    private Integer status;
    private String msg;
    /**
     * Typed as Object, so callers must check its runtime type before using it.
     */
    private Object ok;
    /**
     * May be null, since nothing here gives it a default.
     */
    private DataBean data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getOk() {
        return ok;
    }

    public void setOk(Object ok) {
        this.ok = ok;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 用户资料。数字型的设置（周期、天数、提醒开关）按字符串下发和存取。
     */
    public static class DataBean implements Serializable {
        /**
         * Primitive int, so a missing id reads as 0, unlike the boxed sunshineNum, which reads as
         * null.
         */
        private int id; //用户 id
        private String token; //登录凭证
        private String phone; //手机号
        private String nickName; //昵称
        private String head; //头像地址
        private String sex; //性别 1 男 2 女 3 其他
        /**
         * Kept as text in yyyy-MM-dd form, with no parsing or check in this class.
         */
        private String birthday; //生日 yyyy-MM-dd
        private String city; //所在地，省:市
        private String emotion; //感情状态 1 单身 2 已婚 3 订婚
        private String identity; //身份 1 学生 2 上班族 3 其他
        /**
         * This class does not keep this id string and the interests list in step, so code that
         * changes one must update the other itself.
         */
        private String interestIds; //兴趣标签 id，逗号分隔
        private String characterIds; //性格标签 id，逗号分隔
        /**
         * The setter accepts any text, with no check that it is numeric.
         */
        private String menstrualCycle; //月经周期（天），如 "28"
        private String menstrualDays; //经期天数，如 "5"
        private String replyMsgFlag; //回复消息提醒 1 开 0 关
        private String newMsgFlag; //新消息提醒 1 开 0 关
        private String periodRemindFlag; //经期提醒 1 开 0 关
        private List<LableBean.DataBean.InterestBean> interests; //已选的兴趣标签
        private List<LableBean.DataBean.CharacterBean> characters; //已选的性格标签
        /**
         * 阳光值，没有下发时为 null（LoginHelper.getSunshineNum 按 0 算）
         */
        public Integer sunshineNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getEmotion() {
            return emotion;
        }

        public void setEmotion(String emotion) {
            this.emotion = emotion;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getInterestIds() {
            return interestIds;
        }

        public void setInterestIds(String interestIds) {
            this.interestIds = interestIds;
        }

        public String getCharacterIds() {
            return characterIds;
        }

        public void setCharacterIds(String characterIds) {
            this.characterIds = characterIds;
        }

        public String getMenstrualCycle() {
            return menstrualCycle;
        }

        public void setMenstrualCycle(String menstrualCycle) {
            this.menstrualCycle = menstrualCycle;
        }

        public String getMenstrualDays() {
            return menstrualDays;
        }

        public void setMenstrualDays(String menstrualDays) {
            this.menstrualDays = menstrualDays;
        }

        public String getReplyMsgFlag() {
            return replyMsgFlag;
        }

        public void setReplyMsgFlag(String replyMsgFlag) {
            this.replyMsgFlag = replyMsgFlag;
        }

        public String getNewMsgFlag() {
            return newMsgFlag;
        }

        public void setNewMsgFlag(String newMsgFlag) {
            this.newMsgFlag = newMsgFlag;
        }

        public String getPeriodRemindFlag() {
            return periodRemindFlag;
        }

        public void setPeriodRemindFlag(String periodRemindFlag) {
            this.periodRemindFlag = periodRemindFlag;
        }

        /**
         * 已选的兴趣标签，没有时为空列表
         */
        public List<LableBean.DataBean.InterestBean> getInterests() {
            // The new list is stored back, so items added to the returned list stay in the bean
            // and go out with it when it is serialized.
            if (interests == null) {
                interests = new ArrayList<>();
            }
            return interests;
        }

        /**
         * A null passed here is replaced by an empty list on the next get.
         */
        public void setInterests(List<LableBean.DataBean.InterestBean> interests) {
            this.interests = interests;
        }

        /**
         * 已选的性格标签，没有时为空列表
         */
        public List<LableBean.DataBean.CharacterBean> getCharacters() {
            // Same lazy creation as getInterests, here for the character tags.
            if (characters == null) {
                characters = new ArrayList<>();
            }
            return characters;
        }

        public void setCharacters(List<LableBean.DataBean.CharacterBean> characters) {
            this.characters = characters;
        }

        @Override
        public String toString() {
            // Prints only id, phone, nickname, sex, the two cycle values and sunshineNum; token,
            // head, birthday, city, tags and flags are left out of any log output.
            return "DataBean{" +
                    "id=" + id +
                    ", phone='" + phone + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", sex='" + sex + '\'' +
                    ", menstrualCycle='" + menstrualCycle + '\'' +
                    ", menstrualDays='" + menstrualDays + '\'' +
                    ", sunshineNum=" + sunshineNum +
                    '}';
        }
    }
}
