/*
 * Holds eighteen private vehicle fields behind plain getters and setters, with no parsing,
 * validation or derived values.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives the id from the class shape. Adding, removing or
 * retyping a field therefore makes instances serialized earlier fail to deserialize.
 */
public class CarInfo implements Serializable {

    private String brand;
    private String carDescription;
    /**
     * carRegCity and regCity are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String carRegCity;
    private String color;
    /**
     * description is likewise independent of carDescription above.
     */
    private String description;
    private String engineId;
    /**
     * id and level are primitive ints, so an instance never given them reads 0, and 0 cannot be
     * told apart from an explicit zero.
     */
    private int id;
    private int level;
    private String model;
    private String no;
    private String owner;
    private String regCity;
    /**
     * regDate and the trans start and stop dates are Strings in whatever form they were set;
     * nothing orders or parses them.
     */
    private String regDate;
    private String transAgency;
    private String transDateStart;
    private String transDateStop;
    /**
     * The field keeps its upper-case name VIN, and so do its accessors getVIN and setVIN.
     */
    private String VIN;
    private String vehicleType;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCarDescription() {
        return carDescription;
    }

    public void setCarDescription(String carDescription) {
        this.carDescription = carDescription;
    }

    public String getCarRegCity() {
        return carRegCity;
    }

    public void setCarRegCity(String carRegCity) {
        this.carRegCity = carRegCity;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEngineId() {
        return engineId;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRegCity() {
        return regCity;
    }

    public void setRegCity(String regCity) {
        this.regCity = regCity;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getTransAgency() {
        return transAgency;
    }

    public void setTransAgency(String transAgency) {
        this.transAgency = transAgency;
    }

    public String getTransDateStart() {
        return transDateStart;
    }

    public void setTransDateStart(String transDateStart) {
        this.transDateStart = transDateStart;
    }

    public String getTransDateStop() {
        return transDateStop;
    }

    public void setTransDateStop(String transDateStop) {
        this.transDateStop = transDateStop;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

}
