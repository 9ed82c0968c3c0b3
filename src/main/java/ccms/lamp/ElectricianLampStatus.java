/*
 * Carries one panel's status record as Gson binds it from JSON keys to String fields, with the
 * zone, ward, provider and electrician details shown alongside it. Apart from setProviderName, the
 * only setter, the object is filled by deserialization and then only read. The second block of
 * getters repeats the same fields under other names, so getName and getCcmsID, or getCapacity and
 * getActivePower, always return the same value. It implements Serializable, so its String fields
 * go through Java serialization together.
 */
package ccms.lamp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ElectricianLampStatus implements Serializable
	{
@SerializedName("activePower")
@Expose
private String activePower;
@SerializedName("ccmsID")
@Expose
private String ccmsID;
@SerializedName("ccms_relay_status")
@Expose
private String ccmsRelayStatus;
@SerializedName("ccms_status")
@Expose
private String ccmsStatus;
/**
 * This field reads the JSON key lastUpdated, while LampZoneStatus binds its field of the same name
 * to the key ccmsupdateTime, so the two classes expect different payload keys for the update time.
 */
@SerializedName("lastUpdated")
@Expose
private String ccmsupdateTime;
@SerializedName("error")
@Expose
private String error;
@SerializedName("faulty_lamps")
@Expose
private String faultyLamps;
@SerializedName("latitude")
@Expose
private String latitude;
@SerializedName("location")
@Expose
private String location;
@SerializedName("longitude")
@Expose
private String longitude;
@SerializedName("off_lamps")
@Expose
private String offLamps;
@SerializedName("on_lamps")
@Expose
private String onLamps;
@SerializedName("total_lamps")
@Expose
private String totalLamps;
@SerializedName("totalload")
@Expose
private String totalload;
@SerializedName("zone_name")
@Expose
private String zoneName;

@SerializedName("vendor_id")
@Expose
private String vendorId;

@SerializedName("provider_name")
@Expose
private String providerName;

@SerializedName("ward_name")
@Expose
private String wardName;

@SerializedName("electricianphonum")
@Expose
private String electricianphonum;

@SerializedName("electricianname")
@Expose
private String electricianname;

	/**
	 * Replaces the parsed provider name; a later getProviderName() returns the new value, and
	 * passing null clears it.
	 */
	public void setProviderName(final String providerName)
		{
		this.providerName = providerName;
		}

public String getActivePower()
	{
	return activePower;
	}

public String getCcmsID()
	{
	return ccmsID;
	}

public String getCcmsRelayStatus()
	{
	return ccmsRelayStatus;
	}

public String getCcmsStatus()
	{
	return ccmsStatus;
	}

public String getCcmsupdateTime()
	{
	return ccmsupdateTime;
	}

public String getElectricianname()
	{
	return electricianname;
	}

public String getElectricianphonum()
	{
	return electricianphonum;
	}

public String getFaultyLamps()
	{
	return faultyLamps;
	}

public String getLatitude()
	{
	return latitude;
	}

public String getLocation()
	{
	return location;
	}

public String getLongitude()
	{
	return longitude;
	}

public String getOffLamps()
	{
	return offLamps;
	}

public String getOnLamps()
	{
	return onLamps;
	}

public String getProviderName()
	{
	return providerName;
	}

public String getTotalLamps()
	{
	return totalLamps;
	}

public String getTotalload()
	{
	return totalload;
	}

public String getZoneName()
	{
	return zoneName;
	}

/** The CCMS panel's id, the name the map and the list show. */
public String getName()
	{
	return ccmsID;
	}

/**
 * Returns zoneName, the same value as getZoneName(); getArea() below returns wardName, which has
 * no getter of its own.
 */
public String getCode()
	{
	return zoneName;
	}

public String getArea()
	{
	return wardName;
	}

public String getRelayStatus()
	{
	return ccmsRelayStatus;
	}

public String getCommunicationStatus()
	{
	return ccmsStatus;
	}

public String getOnCount()
	{
	return onLamps;
	}

public String getOffCount()
	{
	return offLamps;
	}

public String getFaultyCount()
	{
	return faultyLamps;
	}

/**
 * Returns ccmsupdateTime, which Gson filled from the lastUpdated key, so it equals
 * getCcmsupdateTime().
 */
public String getLastUpdated()
	{
	return ccmsupdateTime;
	}

public String getCapacity()
	{
	return activePower;
	}

public String getLoad()
	{
	return totalload;
	}

/** The electrician's name: the light sheet shows it in its electricianNameText row. */
public String getVoltage()
	{
	return electricianname;
	}

/** The electrician's phone: the light sheet shows it in its electricianPhoneText row. */
public String getCurrent()
	{
	return electricianphonum;
	}

	}
