/*
 * Wraps one page of feed items two levels deep: data holds a DataBeanX, whose own data is the item
 * list. Each item has a title, origin, link, image layouts and a viewType that the list uses to
 * pick the row. Layouts nest a list of images, and each image holds just a url. Any level may be
 * null, so readers going data, data, layouts, images should check each step.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.util.List;

/**
 * 资讯流（feed/getContent）
 */
public class FeedContent extends BaseBean {
    /**
     * Outer wrapper; the item list is reached through getData().getData().
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * 一页资讯
     */
    public static class DataBeanX extends BaseBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一条资讯；viewType 为列表中的条目类型（本地设置）
         */
        public static class DataBean extends BaseBean {
            private String title;
            private String origin;
            /** 详情页地址 */
            private String shareLink;
            /** 图片布局：1 张或 3 张 */
            private List<LayoutsBean> layouts;
            /**
             * Defaults to 0 until setViewType is called, so an unset item falls into whatever row
             * type 0 is.
             */
            private int viewType;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getShareLink() {
                return shareLink;
            }

            public void setShareLink(String shareLink) {
                this.shareLink = shareLink;
            }

            public List<LayoutsBean> getLayouts() {
                return layouts;
            }

            public void setLayouts(List<LayoutsBean> layouts) {
                this.layouts = layouts;
            }

            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            /**
             * Groups images; only each image's url is kept.
             */
            public static class LayoutsBean extends BaseBean {
                private List<ImagesBean> images;

                public List<ImagesBean> getImages() {
                    return images;
                }

                public void setImages(List<ImagesBean> images) {
                    this.images = images;
                }

                /**
                 * A single picture; url may be null.
                 */
                public static class ImagesBean extends BaseBean {
                    private String url;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }
    }
}
