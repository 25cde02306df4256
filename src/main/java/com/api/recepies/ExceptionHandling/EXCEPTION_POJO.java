/*
 * Plain holder for one stored crash report: a numeric id plus twelve text fields describing the
 * app, the moment, the message and the device. CrashReportTest reads these rows back after the
 * uncaught-exception handler runs, and checks the message, app name, version, version code, brand,
 * model and sdk against the build it ran on. Every field except id is a String, so numeric values
 * such as the sdk level are held as text.
 */
package com.api.recepies.ExceptionHandling;

/**
 * One row of the Exception table, as DatabaseHelper.getRecord fills it.
 */
public class EXCEPTION_POJO {
    /**
     * Row key; CrashReportTest.storeReport sets it to the table's current row count, so the first
     * stored report gets 0 and the second gets 1.
     */
    int id;
    String app_name, datetime, message, version, verCode, brand, device, model, product, sdk, release, incremental;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getIncremental() {
        return incremental;
    }

    public void setIncremental(String incremental) {
        this.incremental = incremental;
    }
}
