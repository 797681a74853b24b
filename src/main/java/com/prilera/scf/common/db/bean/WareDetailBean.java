package com.prilera.scf.common.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class WareDetailBean {
    @Id(autoincrement = true)
    public Long id;
    public String beanId;
    public String unit;
    public String afterTaxMoney;
    public int billType;
    public String billTypeName;
    public String checkStatus;
    public String description;
    public String gdSpecification;
    public String ljNum;
    public String locationNum;
    public String locationNumRemark;
    public String number;
    public String orderNumber;
    public String preTaxMoney;
    public String productName;
    public String rptTime;
    public String status;
    public String storageId;
    public String storageNum;
    public String suppCode;
    public String suppName;
    public String taxMoney;
    public String tradeShortName;
    public String unitRemark;
    public Boolean isUpdate;

    public Boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(Boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getUnitRemark() {
        return unitRemark;
    }

    public void setUnitRemark(String unitRemark) {
        this.unitRemark = unitRemark;
    }

    public String getTradeShortName() {
        return tradeShortName;
    }

    public void setTradeShortName(String tradeShortName) {
        this.tradeShortName = tradeShortName;
    }

    public String getTaxMoney() {
        return taxMoney;
    }

    public void setTaxMoney(String taxMoney) {
        this.taxMoney = taxMoney;
    }

    public String getSuppName() {
        return suppName;
    }

    public void setSuppName(String suppName) {
        this.suppName = suppName;
    }

    public String getSuppCode() {
        return suppCode;
    }

    public void setSuppCode(String suppCode) {
        this.suppCode = suppCode;
    }

    public String getStorageNum() {
        return storageNum;
    }

    public void setStorageNum(String storageNum) {
        this.storageNum = storageNum;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRptTime() {
        return rptTime;
    }

    public void setRptTime(String rptTime) {
        this.rptTime = rptTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPreTaxMoney() {
        return preTaxMoney;
    }

    public void setPreTaxMoney(String preTaxMoney) {
        this.preTaxMoney = preTaxMoney;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLocationNumRemark() {
        return locationNumRemark;
    }

    public void setLocationNumRemark(String locationNumRemark) {
        this.locationNumRemark = locationNumRemark;
    }

    public String getLocationNum() {
        return locationNum;
    }

    public void setLocationNum(String locationNum) {
        this.locationNum = locationNum;
    }

    public String getLjNum() {
        return ljNum;
    }

    public void setLjNum(String ljNum) {
        this.ljNum = ljNum;
    }

    public String getGdSpecification() {
        return gdSpecification;
    }

    public void setGdSpecification(String gdSpecification) {
        this.gdSpecification = gdSpecification;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getBillTypeName() {
        return billTypeName;
    }

    public void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getAfterTaxMoney() {
        return afterTaxMoney;
    }

    public void setAfterTaxMoney(String afterTaxMoney) {
        this.afterTaxMoney = afterTaxMoney;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Generated(hash = 2013436491)
    public WareDetailBean(Long id, String beanId, String unit, String afterTaxMoney,
            int billType, String billTypeName, String checkStatus,
            String description, String gdSpecification, String ljNum,
            String locationNum, String locationNumRemark, String number,
            String orderNumber, String preTaxMoney, String productName,
            String rptTime, String status, String storageId, String storageNum,
            String suppCode, String suppName, String taxMoney,
            String tradeShortName, String unitRemark, Boolean isUpdate) {
        this.id = id;
        this.beanId = beanId;
        this.unit = unit;
        this.afterTaxMoney = afterTaxMoney;
        this.billType = billType;
        this.billTypeName = billTypeName;
        this.checkStatus = checkStatus;
        this.description = description;
        this.gdSpecification = gdSpecification;
        this.ljNum = ljNum;
        this.locationNum = locationNum;
        this.locationNumRemark = locationNumRemark;
        this.number = number;
        this.orderNumber = orderNumber;
        this.preTaxMoney = preTaxMoney;
        this.productName = productName;
        this.rptTime = rptTime;
        this.status = status;
        this.storageId = storageId;
        this.storageNum = storageNum;
        this.suppCode = suppCode;
        this.suppName = suppName;
        this.taxMoney = taxMoney;
        this.tradeShortName = tradeShortName;
        this.unitRemark = unitRemark;
        this.isUpdate = isUpdate;
    }

    @Generated(hash = 1802409183)
    public WareDetailBean() {
    }

}
