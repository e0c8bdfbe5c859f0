/*
 * Holds one document record with its type, name, due date, amount, company, description and
 * reminder settings; every field is a string with a plain getter and setter.
 */
package com.alvatia.model;

public class FmsDto {

    private String documentType;
    private String documentName;
    /**
     * No date parsing happens here, so the due date keeps whatever format it was given.
     */
    private String dueDate;
    /**
     * Amount, both intervals and odometerDue are strings too, so they need parsing before any
     * arithmetic, and an unset one is null, not 0.
     */
    private String amount;
    private String companyName;
    private String description;
    /**
     * notifyInterval and monthInterval are independent fields; nothing here ties one to the other.
     */
    private String notifyInterval;
    private String monthInterval;
    private String odometerDue;

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNotifyInterval() {
        return notifyInterval;
    }

    public void setNotifyInterval(String notifyInterval) {
        this.notifyInterval = notifyInterval;
    }

    public String getMonthInterval() {
        return monthInterval;
    }

    public void setMonthInterval(String monthInterval) {
        this.monthInterval = monthInterval;
    }

    public String getOdometerDue() {
        return odometerDue;
    }

    public void setOdometerDue(String odometerDue) {
        this.odometerDue = odometerDue;
    }
}
