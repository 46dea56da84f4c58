/*
 * Holds a vehicle-licence recognition result, reached through words_result. Unlike the API replies
 * it does not extend ResponseBean, so it has no ret or msg and success cannot be checked through
 * getRet. Each field of WordsResultBean wraps a single words string in its own small class, so
 * callers read a value as getWords_result().get<field>().getWords(). Any step stays null when the
 * result lacks that entry, so every link in the chain needs a null check.
 */
package com.tellanex.dache.respone.bean;

/**
 * Baidu OCR result of a vehicle licence (owner, plate, model, VIN, dates): each field of
 * words_result holds the recognised words.
 */
public class RecOcrResponseBean {

    /**
     * The only top-level field: if it is null, no recognised value can be read at all.
     */
    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    /**
     * The Java field names are written in Chinese characters, with no annotation mapping them, so
     * they are the keys the values are read under. Renaming a field changes which entry fills it.
     */
    public static class WordsResultBean {

        /**
         * Each field has its own class type, but all ten classes hold the same single String, so
         * the type does not tell one value from another; only the field name does.
         */
        private u6240u6709u4ebaBean 所有人;
        private u54c1u724cu578bu53f7Bean 品牌型号;
        private u53f7u724cu53f7u7801Bean 号牌号码;
        private u8f66u8f86u7c7bu578bBean 车辆类型;
        private u53d1u52a8u673au53f7u7801Bean 发动机号码;
        private u8f66u8f86u8bc6u522bu4ee3u53f7Bean 车辆识别代号;
        private u6ce8u518cu65e5u671fBean 注册日期;
        private u53d1u8bc1u65e5u671fBean 发证日期;
        private u4f4fu5740Bean 住址;
        private u4f7fu7528u6027u8d28Bean 使用性质;

        public u6240u6709u4ebaBean get所有人() {
            return 所有人;
        }

        public u54c1u724cu578bu53f7Bean get品牌型号() {
            return 品牌型号;
        }

        public u53f7u724cu53f7u7801Bean get号牌号码() {
            return 号牌号码;
        }

        public u8f66u8f86u7c7bu578bBean get车辆类型() {
            return 车辆类型;
        }

        public u53d1u52a8u673au53f7u7801Bean get发动机号码() {
            return 发动机号码;
        }

        public u8f66u8f86u8bc6u522bu4ee3u53f7Bean get车辆识别代号() {
            return 车辆识别代号;
        }

        public u6ce8u518cu65e5u671fBean get注册日期() {
            return 注册日期;
        }

        public u53d1u8bc1u65e5u671fBean get发证日期() {
            return 发证日期;
        }

        public u4f4fu5740Bean get住址() {
            return 住址;
        }

        public u4f7fu7528u6027u8d28Bean get使用性质() {
            return 使用性质;
        }

        /**
         * Ten classes declared below share the same shape: one private words String with a getter
         * and no setter.
         */
        public static class u6240u6709u4ebaBean {

            /**
             * The recognised text exactly as returned; it is not trimmed or validated here.
             */
            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u54c1u724cu578bu53f7Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u53f7u724cu53f7u7801Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u8f66u8f86u7c7bu578bBean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u53d1u52a8u673au53f7u7801Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u8f66u8f86u8bc6u522bu4ee3u53f7Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u6ce8u518cu65e5u671fBean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class u53d1u8bc1u65e5u671fBean {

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

        public static class u4f7fu7528u6027u8d28Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
