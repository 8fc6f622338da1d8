package com.example.lsproject.bean;

import java.util.List;

public class WodepxDetailsBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ClazzBean clazz;
        private boolean flag;
        private List<CcListBean> ccList;
        private String mhId;
        private LpBean lp;

        public ClazzBean getClazz() {
            return clazz;
        }

        public boolean isFlag() {
            return flag;
        }

        public List<CcListBean> getCcList() {
            return ccList;
        }

        public String getMhId() {
            return mhId;
        }

        public LpBean getLp() {
            return lp;
        }

        public static class CcListBean {
            private CourseBean course;

            public CourseBean getCourse() {
                return course;
            }

            public static class CourseBean {
                private String id;

                public String getId() {
                    return id;
                }
            }
        }

        public static class ClazzBean {
            private String url;
            private String name;
            private String percent;
            private String begindate;
            private String enddate;
            private String hwBegindate;
            private String hwEnddate;
            private String fudaoNames;
            private String progress;
            private String homework;
            private String desp;
            private String useHour;
            private String useMinute;
            private String hwId;
            private String id;

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

            public String getPercent() {
                return percent;
            }

            public String getBegindate() {
                return begindate;
            }

            public String getEnddate() {
                return enddate;
            }

            public String getHwBegindate() {
                return hwBegindate;
            }

            public String getHwEnddate() {
                return hwEnddate;
            }

            public String getFudaoNames() {
                return fudaoNames;
            }

            public String getProgress() {
                return progress;
            }

            public String getHomework() {
                return homework;
            }

            public String getDesp() {
                return desp;
            }

            public String getUseHour() {
                return useHour;
            }

            public String getUseMinute() {
                return useMinute;
            }

            public String getHwId() {
                return hwId;
            }

            public String getId() {
                return id;
            }
        }

        public static class LpBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
