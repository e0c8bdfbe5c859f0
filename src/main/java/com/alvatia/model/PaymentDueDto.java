/*
 * Holds one payment due row: customer name, due date, days due, balance and invoice link, all as
 * strings.
 */
package com.alvatia.model;

public class PaymentDueDto {

    /**
     * customerName has a setter but no getter, so it cannot be read back through this class.
     */
    private String customerName;
    private String dueDate;
    private String dueDays;
    /**
     * The balance and day count are text, so they need parsing before arithmetic.
     */
    private String balanceAmount;
    private String invoiceLink;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDueDays() {
        return dueDays;
    }

    public void setDueDays(String dueDays) {
        this.dueDays = dueDays;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getInvoiceLink() {
        return invoiceLink;
    }

    public void setInvoiceLink(String invoiceLink) {
        this.invoiceLink = invoiceLink;
    }
}
