/*
 * One sync payload holding eight lists (notices, actions, customers, products, sales, departments,
 * parts and statuses), each bound by Gson to its JSON key. Each list starts empty, so a payload
 * that omits a key leaves an empty list rather than null. A payload that sends an explicit null
 * for a key, or a setter called with null, still leaves that field null.
 */
package com.velraro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SysSync implements Serializable {

    /**
     * The JSON key emp_notice_list differs from the field name, so the serialized name must match
     * the payload exactly or the list stays empty.
     */
    @SerializedName("emp_notice_list")
    @Expose
    private List<Enotice> enotice = new ArrayList<>();

    @SerializedName("action_list")
    @Expose
    private List<Action> actions = new ArrayList<>();

    @SerializedName("customer_list")
    @Expose
    private List<Customer> customer_list = new ArrayList<>();

    @SerializedName("product_list")
    @Expose
    private List<Product> product_list = new ArrayList<>();

    @SerializedName("sales_list")
    @Expose
    private List<Sales> sales_list = new ArrayList<>();

    @SerializedName("department_list")
    @Expose
    private List<Department> department_list = new ArrayList<>();

    @SerializedName("part_list")
    @Expose
    private List<Parts> part_list = new ArrayList<>();

    @SerializedName("status_list")
    @Expose
    private List<Status> status_list = new ArrayList<>();

    /**
     * The getters return the stored list itself, so a caller that adds to or clears it changes
     * this object's contents.
     */
    public List<Enotice> getEnotice() {
        return enotice;
    }

    /**
     * Each setter stores the caller's list reference as is, replacing the default empty list.
     */
    public void setEnotice(List<Enotice> _enotice) {
        enotice = _enotice;
    }

    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> _actions) {
        actions = _actions;
    }

    public List<Customer> getCustomerList() {
        return customer_list;
    }

    public void setCustomerList(List<Customer> _customer_list) {
        customer_list = _customer_list;
    }

    public List<Product> getProductList() {
        return product_list;
    }

    public void setProductList(List<Product> _product_list) {
        product_list = _product_list;
    }

    public List<Sales> getSalesList() {
        return sales_list;
    }

    public void setSalesList(List<Sales> _sales_list) {
        sales_list = _sales_list;
    }

    public List<Department> getDepartmentList() {
        return department_list;
    }

    public void setDepartmentList(List<Department> _department_list) {
        department_list = _department_list;
    }

    public List<Parts> getPartList() {
        return part_list;
    }

    public void setPartList(List<Parts> _part_list) {
        part_list = _part_list;
    }

    public List<Status> getStatusList() {
        return status_list;
    }

    public void setStatusList(List<Status> _status_list) {
        status_list = _status_list;
    }

}
