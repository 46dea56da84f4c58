/*
 * Models the explanation-pages reply: data wraps an explain object holding two lists, invoice
 * pages and other pages, each entry being a name with a url.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Invoice and other explanation pages: names and links (PaperActivity).
 */
public class PaperResponeBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ExplainBean explain;

        public ExplainBean getExplain() {
            return explain;
        }

        public static class ExplainBean {

            private List<InvoiceBean> invoice;
            private List<OthersBean> others;

            public List<InvoiceBean> getInvoice() {
                return invoice;
            }

            public List<OthersBean> getOthers() {
                return others;
            }

            /**
             * InvoiceBean and OthersBean have the same fields but are distinct types, so a List of
             * one cannot be assigned to a List of the other, and shared display code has to handle
             * both or convert one.
             */
            public static class InvoiceBean {

                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class OthersBean {

                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
