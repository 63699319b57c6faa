/*
 * Paged response for the user's mood images. data carries the total count, the page number and
 * size, and the list of image entries. All paging fields are boxed Integers and stay null when
 * absent. When the screen puts its upload slot at index 0, list positions run one ahead of the
 * server's items: index 1 is the first real image.
 */
package com.quatatec.doudouyima.module.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户为某个爱豆上传的心情图片（system/getUserImages）：分页信息 + 图片列表
 */
public class UploadMoodIcon implements Serializable {

    private Integer status;
    private String msg;
    private Object ok;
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

    public static class DataBean implements Serializable {

        /**
         * Together with pageSize, this shows whether more pages remain. For example, 25 items at
         * 10 per page need 3 pages, because 25 divided by 10 rounds up to 3.
         */
        private Integer total;
        private Integer pageNum;
        private Integer pageSize;
        /**
         * 本页图片；服务端没有图片时可能为 null
         */
        private List<ListBean> list;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public Integer getPageNum() {
            return pageNum;
        }

        public void setPageNum(Integer pageNum) {
            this.pageNum = pageNum;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Can return null for a page with no images. Check it before iterating or inserting the
         * upload slot at index 0.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 一张图片。列表第 0 项是页面自己放的“上传”占位，字段全空
         */
        public static class ListBean implements Serializable {
            /**
             * Null on the upload-slot entry, so image loading must accept a null address.
             */
            private String imgUrl;
            /**
             * 图片 id，删除时用（system/delUserImg）
             */
            private Integer emoticonId;
            /**
             * userId and idolId say whose image this is and which idol it belongs to. Both are
             * boxed and null on the upload-slot entry.
             */
            private Integer userId;
            private Integer idolId;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public Integer getEmoticonId() {
                return emoticonId;
            }

            public void setEmoticonId(Integer emoticonId) {
                this.emoticonId = emoticonId;
            }

            public Integer getUserId() {
                return userId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }

            public Integer getIdolId() {
                return idolId;
            }

            public void setIdolId(Integer idolId) {
                this.idolId = idolId;
            }
        }
    }
}
