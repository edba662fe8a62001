/*
 * Response wrapper listing agreement rows, each with a contract number, contract image URL and
 * status text.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AgreementDataBean extends BaseBean {
    public ArrayList<AgreementListBean> rows;

    /**
     * Static and Serializable, so rows exist without an AgreementDataBean instance.
     */
    public static class AgreementListBean implements Serializable {
        public String contractImgUrl;
        public String contractNumber;
        /**
         * Status and status are separate fields that differ only in case; toString prints both.
         */
        public String Status;
        public String status;

        public String toString() {
            return "AgreementListBean{contractNumber='" + this.contractNumber + '\'' + ", contractImgUrl='" + this.contractImgUrl + '\'' + ", Status='" + this.Status + '\'' + ", status='" + this.status + '\'' + '}';
        }
    }

}
