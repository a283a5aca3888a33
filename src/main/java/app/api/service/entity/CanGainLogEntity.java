/*
 * Plain string fields for one balance log record. CanGainLogAdapter reads desc, add_date, amount
 * and type from it and treats type "1" as a gain.
 */
package app.api.service.entity;

public class CanGainLogEntity {

    public String add_date="";
    public String add_time="";
    /**
     * Balances and amount are strings; parse them before comparing before and after values.
     */
    public String after_balance="";
    public String amount="";
    public String fans_count="";
    public String before_balance="";
    public String desc="";
    public String id="";
    public String mark="";
    public String type="";
    public String user_id="";

}
