/*
 * Serializable holder for one rule record (a number, a name, a code, a claim and a remark), each
 * set and read through plain getters and setters with no checks.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class ActivityRules implements Serializable{
   /**
    * Field names start with a capital, so each setter's lowercase parameter is a distinct name and
    * the bare assignment needs no this prefix.
    */
   private    int  Number   ;
   private    String  RuleName ;
   private    String  RuleCode  ;
   private    String  Claim   ;
   private    String  Remark;

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public String getRuleName() {
        return RuleName;
    }

    public void setRuleName(String ruleName) {
        RuleName = ruleName;
    }

    public String getRuleCode() {
        return RuleCode;
    }

    public void setRuleCode(String ruleCode) {
        RuleCode = ruleCode;
    }

    public String getClaim() {
        return Claim;
    }

    public void setClaim(String claim) {
        Claim = claim;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
