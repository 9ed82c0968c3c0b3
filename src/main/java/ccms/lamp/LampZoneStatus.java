/*
 * Holds one panel's status within a zone list, bound by Gson from JSON keys to String fields. It
 * has the same shape as ElectricianLampStatus but lacks the electrician fields and Serializable.
 * Each getter returns a field unchanged. The later block repeats fields under generic names, such
 * as getName for ccmsID and getLoad for totalload. A key missing from the JSON leaves its field
 * null, and the getters pass that null on.
 */
package ccms.lamp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LampZoneStatus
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
 * Bound to the JSON key ccmsupdateTime; getCcmsupdateTime() and getLastUpdated() both return it.
 */
@SerializedName("ccmsupdateTime")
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
@SerializedName("vendor_id")
@Expose
private String vendorId;
@SerializedName("total_lamps")
@Expose
private String totallamps;
@SerializedName("totalload")
@Expose
private String totalload;
@SerializedName("zone_name")
@Expose
private String zoneName;
@SerializedName("ward_name")
@Expose
private String wardName;
@SerializedName("provider_name")
@Expose
private String providerName;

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

public String getCcmsupdateTime()
	{
	return ccmsupdateTime;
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

public String getTotalload()
	{
	return totalload;
	}

public String getZoneName()
	{
	return zoneName;
	}

public String getName()
	{
	return ccmsID;
	}

/**
 * Returns zoneName, the same value as getZoneName(); getArea() returns wardName, which is
 * reachable only through that alias.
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

	}
