/*
 * One day's averages, passed as a list through CFogHistoryGraphPresenter.onHistoryDataSuccesss to
 * the view's showHistoryDatas. Every measure of both product types shares this shape. A measure
 * absent from the response stays 0, which cannot be told apart from a real zero reading.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A day's average readings of a pond's device or a farm's field; date is "MMM dd". */
public class PlatformSensorLog implements Serializable {
    private String date;
    private float phvalue;
    /**
     * do is a Java keyword and cannot be a field name, so the "do" key is mapped onto
     * dissolvedOxygen and read back through getDo.
     */
    @SerializedName("do")
    private double dissolvedOxygen;
    private float temperature;
    private double ammonia;
    private double ambientTemperature;
    private float humidity;
    private double signalStrength;
    private double battery;
    private double solar;
    private float moisture;
    private float standingwaterlevel;
    private double salinity;
    private double tds;
    private double turbidity;

    public String getDate() {
        return date;
    }

    public float getPhvalue() {
        return phvalue;
    }

    /**
     * Named after the response key rather than the field.
     */
    public double getDo() {
        return dissolvedOxygen;
    }

    public float getTemperature() {
        return temperature;
    }

    public double getAmmonia() {
        return ammonia;
    }

    public double getAmbientTemperature() {
        return ambientTemperature;
    }

    public float getHumidity() {
        return humidity;
    }

    public double getSignalStrength() {
        return signalStrength;
    }

    public double getBattery() {
        return battery;
    }

    public double getSolar() {
        return solar;
    }

    public float getMoisture() {
        return moisture;
    }

    public float getStandingwaterlevel() {
        return standingwaterlevel;
    }

    public double getSalinity() {
        return salinity;
    }

    public double getTds() {
        return tds;
    }

    public double getTurbidity() {
        return turbidity;
    }
}
