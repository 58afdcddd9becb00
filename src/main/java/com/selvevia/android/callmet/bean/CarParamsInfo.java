/*
 * Models a response with a reason, an error_code and a result holding two lists, question entries
 * and vehicle entries. All of them are public fields with no behaviour.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;
import java.util.List;

public class CarParamsInfo implements Serializable {

    /**
     * reason : 成功
     * result : {"questionList":[{"question":"您是否为外资或合资(进口)品牌?","answerConent":"","answerValue":"1","yesFlag":"1"},{"question":"您是否为纯电动车辆或电池租赁方案?","answerConent":"","answerValue":"2","yesFlag":"1"}],"vehicleList":[{"groupCode":"X_AMG171629","purchasePrice":"62.406","vehicleColor":"","gearboxType":"手动变速箱","questionList":[],"displacement":"1.4","vehicleName":"CLA180金色梦想版","power":"87","marketDate":"2015-05-02","listPrice":"55.13","familyName":"奔驰CLA级(进口)","cfgLevel":"S3","groupName":"CLA200 都市风格改款 4MATIC","gearNum":"6","standardName":"Global_2014","yearPattern":"2016","fullWeight":"1490","vehicleSize":"4630*1805*1470","effluentStandard":"国5","ansFlag":"","supplyOil":"自然进气,汽油","wheelbase":"2699","vehicleId":"X_AMG171629","bodyType":"","seat":"5","hasConfig":"1","remark":"","engineModel":"","drivenType":"后轮驱动","brandName":"进口奔驰","importFlag":"1","fuelJetType":""}]}
     * error_code : 0
     */

    public String reason;
    /**
     * result and its lists are null until assigned. Serializing this object also serializes them,
     * so every nested class must stay Serializable and the lists must be serializable List types
     * such as ArrayList.
     */
    public ResultBean result;
    /**
     * error_code is a primitive int, so it reads 0 when never assigned.
     */
    public int error_code;

    /**
     * The nested classes are static, so their instances can be created and serialized without an
     * enclosing CarParamsInfo.
     */
    public static class ResultBean implements Serializable {
        public List<QuestionListBean> questionList;
        public List<VehicleListBean> vehicleList;

        /**
         * One question entry; all four values, including answerValue and yesFlag, are Strings.
         */
        public static class QuestionListBean implements Serializable {
            /**
             * question : 您是否为外资或合资(进口)品牌?
             * answerConent :
             * answerValue : 1
             * yesFlag : 1
             */

            public String question;
            /**
             * answerConent keeps this spelling, so code referring to it must match it exactly.
             */
            public String answerConent;
            public String answerValue;
            public String yesFlag;
        }

        /**
         * One vehicle entry, held as public fields.
         */
        public static class VehicleListBean implements Serializable {
            /**
             * groupCode : X_AMG171629
             * purchasePrice : 62.406
             * vehicleColor :
             * gearboxType : 手动变速箱
             * questionList : []
             * displacement : 1.4
             * vehicleName : CLA180金色梦想版
             * power : 87
             * marketDate : 2015-05-02
             * listPrice : 55.13
             * familyName : 奔驰CLA级(进口)
             * cfgLevel : S3
             * groupName : CLA200 都市风格改款 4MATIC
             * gearNum : 6
             * standardName : Global_2014
             * yearPattern : 2016
             * fullWeight : 1490
             * vehicleSize : 4630*1805*1470
             * effluentStandard : 国5
             * ansFlag :
             * supplyOil : 自然进气,汽油
             * wheelbase : 2699
             * vehicleId : X_AMG171629
             * bodyType :
             * seat : 5
             * hasConfig : 1
             * remark :
             * engineModel :
             * drivenType : 后轮驱动
             * brandName : 进口奔驰
             * importFlag : 1
             * fuelJetType :
             */

            public String groupCode;
            /**
             * purchasePrice is a String, so a value like 62.406 stays text and needs parsing
             * before any arithmetic.
             */
            public String purchasePrice;
            public String vehicleColor;
            public String gearboxType;
            /**
             * listPrice is the only numeric field in this class and reads 0.0 when unset. Other
             * numeric-looking values such as displacement, power and seat stay Strings.
             */
            public double listPrice;
            public String displacement;
            public String vehicleName;
            public String power;
            public String marketDate;
            public String  familyName;
            public String cfgLevel;
            public String groupName;
            public String gearNum;
            public String standardName;
            public String yearPattern;
            public String fullWeight;
            /**
             * vehicleSize is one String; the sample 4630*1805*1470 keeps three numbers joined by *
             * rather than in separate fields.
             */
            public String vehicleSize;
            public String effluentStandard;
            public String ansFlag;
            public String supplyOil;
            public String wheelbase;
            public String vehicleId;
            public String seat;
            public String hasConfig;
            public String remark;
            public String engineModel;
            public String drivenType;
            public String brandName;
            public String importFlag;
            public String fuelJetType;
            public String bodyType;
        }
    }
}
