/*
 * Carries a user's profile from the profile endpoints, and through its DataBean also acts as the
 * saved menstrual-period settings. status, msg and ok form the usual envelope, and data holds
 * everything else. Labels appear in three forms: comma-joined id strings, id lists, and the chosen
 * LableBean entries. Code that changes a selection has to update whichever forms it relies on,
 * because this class never derives one form from another. Reminder flags are "1" or "0" strings.
 */
package com.quatatec.doudouyima.module.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料（user/info、user/updateInfo 的返回），也是本地经期设置的存放格式：
 * 经期设置整体存在 SP 的 "sp_menstrual_period" 下（见 PeriodSettingActivity、HomeFragment）。
 * 数字型的设置（周期、天数、年龄、各提醒开关）都按字符串存取，提交前由 Presenter 转成整数；
 * 没填的项保持 null，提交时对应参数也是 null。
 */
public class UserEntity implements Serializable {

    /**
     * Boxed, so it is null when absent. Check it before unboxing or comparing with ==.
     */
    private Integer status;
    private String msg;
    private Object ok;
    /**
     * Null if the response has no data, so every field access through getData() needs that check
     * first.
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
     * Every field is a String or a List, so an unset value is always null, never 0 or false. Any
     * numeric setting must be null-checked before Integer.parseInt, which throws on null or
     * non-digit text.
     */
    public static class DataBean implements Serializable {
        private String id; //用户 id
        private String token; //登录凭证，提交修改时随参数带上
        /**
         * The accessor names getDeviceld and setDeviceld come from this spelling. Renaming the
         * field alone leaves them mismatched, and callers use the accessors.
         */
        private String deviceld; //设备号（字段名沿用接口参数的拼写）
        private String phone; //手机号
        private String nickName; //昵称
        private String head; //头像地址
        private String sex; //性别 1 男 2 女 3 其他
        private String birthday; //生日 yyyy-MM-dd
        /**
         * Province and city are joined by a colon in one string, so split(":") separates them. A
         * value with no colon yields a single element, so check the array length before reading
         * index 1.
         */
        private String city; //所在地，省:市
        private String emotion; //感情状态 1/2/3
        private String identity; //身份 1 学生 2 上班族 3 其他
        /**
         * Text like the other numeric settings. Integer.parseInt throws NumberFormatException on
         * null, empty or non-digit input.
         */
        private String age; //年龄
        private String isRegular; //月经是否规律
        /**
         * Comma-separated ids, for example "3,7,12". split(",") returns the three ids, but an
         * empty string returns one empty element rather than an empty array.
         */
        private String interestIds; //兴趣标签 id，逗号分隔
        private String characterIds; //性格标签 id，逗号分隔
        /**
         * List form of characterIds, with inters doing the same for interestIds. The same ids can
         * exist both here and in the joined string, and nothing here keeps the two in step.
         */
        private List<String> charas; //选中的性格标签 id 列表（提交时作 characterIds）
        private List<String> inters; //选中的兴趣标签 id 列表（提交时作 interestIds）
        /**
         * Full label entries, each with its own select flag from LableBean. The list is null until
         * filled.
         */
        private List<LableBean.DataBean.CharacterBean> characters; //已选的性格标签
        private List<LableBean.DataBean.InterestBean> interests; //已选的兴趣标签
        /**
         * "1" means on and "0" means off. A test like "1".equals(flag) treats an unset null flag
         * as off without throwing.
         */
        private String replyMsgFlag; //回复消息提醒 1 开 0 关
        private String newMsgFlag; //新消息提醒 1 开 0 关
        private String periodRemindFlag; //经期提醒 1 开 0 关

        /**
         * 月经周期（天），如 "28"
         */
        public String menstrualCycle;
        /**
         * 经期天数，如 "5"
         */
        public String menstrualDays;
        /**
         * 最近一次月经开始日期，yyyy-MM-dd
         */
        public String menstrualStartDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getDeviceld() {
            return deviceld;
        }

        public void setDeviceld(String deviceld) {
            this.deviceld = deviceld;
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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getIsRegular() {
            return isRegular;
        }

        public void setIsRegular(String isRegular) {
            this.isRegular = isRegular;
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

        public List<String> getCharas() {
            return charas;
        }

        public void setCharas(List<String> charas) {
            this.charas = charas;
        }

        public List<String> getInters() {
            return inters;
        }

        public void setInters(List<String> inters) {
            this.inters = inters;
        }

        public List<LableBean.DataBean.CharacterBean> getCharacters() {
            return characters;
        }

        public void setCharacters(List<LableBean.DataBean.CharacterBean> characters) {
            this.characters = characters;
        }

        public List<LableBean.DataBean.InterestBean> getInterests() {
            return interests;
        }

        public void setInterests(List<LableBean.DataBean.InterestBean> interests) {
            this.interests = interests;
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
         * menstrualCycle is also a public field, so it can be read or written directly as well as
         * through this accessor. It holds a whole number of days as text.
         */
        public String getMenstrualCycle() {
            return menstrualCycle;
        }

        public void setMenstrualCycle(String menstrualCycle) {
            this.menstrualCycle = menstrualCycle;
        }

        /**
         * Compare these values as numbers, not strings. As strings, "5".compareTo("28") is
         * positive because '5' sorts after '2', so a 5-day period would wrongly rank above a
         * 28-day cycle.
         */
        public String getMenstrualDays() {
            return menstrualDays;
        }

        public void setMenstrualDays(String menstrualDays) {
            this.menstrualDays = menstrualDays;
        }

        /**
         * Prints every field, including menstrualStartDate, which has no accessor and is read
         * straight from its public field. List fields print through their own toString, and null
         * fields print as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", token=" + token +
                    ", deviceld=" + deviceld +
                    ", phone=" + phone +
                    ", nickName=" + nickName +
                    ", head=" + head +
                    ", sex=" + sex +
                    ", birthday=" + birthday +
                    ", city=" + city +
                    ", emotion=" + emotion +
                    ", identity=" + identity +
                    ", age=" + age +
                    ", isRegular=" + isRegular +
                    ", interestIds=" + interestIds +
                    ", characterIds=" + characterIds +
                    ", charas=" + charas +
                    ", inters=" + inters +
                    ", characters=" + characters +
                    ", interests=" + interests +
                    ", replyMsgFlag=" + replyMsgFlag +
                    ", newMsgFlag=" + newMsgFlag +
                    ", periodRemindFlag=" + periodRemindFlag +
                    ", menstrualCycle=" + menstrualCycle +
                    ", menstrualDays=" + menstrualDays +
                    ", menstrualStartDate=" + menstrualStartDate +
                    '}';
        }
    }
}
