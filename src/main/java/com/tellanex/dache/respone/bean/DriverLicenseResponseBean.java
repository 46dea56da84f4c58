/*
 * OCR reply for a driving licence: words_result holds ten fields, and each field has its own small
 * class with one words String, so every value is read as a getter followed by getWords(). The
 * field names are the keys of the OCR reply written in Chinese characters, and the nested class
 * names are used as they stand. A field is filled only when its name matches the key exactly.
 * Unlike the other replies here, it does not extend ResponseBean.
 */
package com.tellanex.dache.respone.bean;

/**
 * Baidu OCR result of a driving licence (name, licence number, permitted car types, validity): each
 * field of words_result holds the recognised words.
 */
public class DriverLicenseResponseBean {

    /**
     * words_result stays null when the key is absent; every getter chain starts here, so check it
     * first.
     */
    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {

        /**
         * Each of the ten fields is null on its own when its key is absent, so read each with its
         * own null check rather than assuming all ten arrived.
         */
        private u59d3u540dBean 姓名;
        private u6027u522bBean 性别;
        private u51fau751fu65e5u671fBean 出生日期;
        private u8bc1u53f7Bean 证号;
        private u51c6u9a7eu8f66u578bBean 准驾车型;
        private u521du6b21u9886u8bc1u65e5u671fBean 初次领证日期;
        private u6709u6548u8d77u59cbu65e5u671fBean 有效起始日期;
        private u6709u6548u671fu9650Bean 有效期限;
        private u4f4fu5740Bean 住址;
        private u56fdu7c4dBean 国籍;

        /**
         * Each getter is named get plus the Chinese field name, so callers must write those
         * identifiers exactly, and the source must be compiled in its own encoding for them to
         * match.
         */
        public u59d3u540dBean get姓名() {
            return 姓名;
        }

        public u6027u522bBean get性别() {
            return 性别;
        }

        public u51fau751fu65e5u671fBean get出生日期() {
            return 出生日期;
        }

        public u8bc1u53f7Bean get证号() {
            return 证号;
        }

        public u51c6u9a7eu8f66u578bBean get准驾车型() {
            return 准驾车型;
        }

        public u521du6b21u9886u8bc1u65e5u671fBean get初次领证日期() {
            return 初次领证日期;
        }

        public u6709u6548u8d77u59cbu65e5u671fBean get有效起始日期() {
            return 有效起始日期;
        }

        public u6709u6548u671fu9650Bean get有效期限() {
            return 有效期限;
        }

        public u4f4fu5740Bean get住址() {
            return 住址;
        }

        public u56fdu7c4dBean get国籍() {
            return 国籍;
        }

        /**
         * The ten nested classes share one shape, a single words field, but they are distinct
         * types, so one cannot be passed where another is expected.
         */
        public static class u59d3u540dBean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u6027u522bBean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u51fau751fu65e5u671fBean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u8bc1u53f7Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u51c6u9a7eu8f66u578bBean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u521du6b21u9886u8bc1u65e5u671fBean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u6709u6548u8d77u59cbu65e5u671fBean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u6709u6548u671fu9650Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u4f4fu5740Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u56fdu7c4dBean {

            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
