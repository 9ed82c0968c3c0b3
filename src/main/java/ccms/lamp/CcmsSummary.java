/*
 * Holds one summary of panel and lamp counts, loads and an update time as parsed by Gson, each
 * JSON key bound to one String field through @SerializedName. Every getter returns a field
 * unchanged. The second block of getters returns the same fields under other names, so two getters
 * can read one field. No value is parsed or checked, so a key absent from the JSON leaves its
 * field null and every getter over it returns null.
 */
package ccms.lamp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CcmsSummary
	{

@SerializedName("ccmsncom")
@Expose
private String ccmsncom;
@SerializedName("ccmsoff")
@Expose
private String ccmsoff;
@SerializedName("ccmson")
@Expose
private String ccmson;
@SerializedName("comactive")
@Expose
private String comactive;
@SerializedName("comfaultylamps")
@Expose
private String comfaultylamps;
@SerializedName("comofflamps")
@Expose
private String comofflamps;
@SerializedName("comonlamps")
@Expose
private String comonlamps;
@SerializedName("comtotalload")
@Expose
private String comtotalload;
@SerializedName("inactive")
@Expose
private String inactive;
@SerializedName("last_updated")
@Expose
private String lastUpdated;
/**
 * Counts and loads arrive as text, for example "25", so callers must convert them before doing
 * arithmetic.
 */
@SerializedName("totalccms")
@Expose
private String totalccms;
@SerializedName("totallmaps")
@Expose
private String totallmaps;
@SerializedName("unknownlamps")
@Expose
private String unknownlamps;

public String getCcmsncom()
	{
	return ccmsncom;
	}

public String getCcmsoff()
	{
	return ccmsoff;
	}

public String getCcmson()
	{
	return ccmson;
	}

public String getComactive()
	{
	return comactive;
	}

public String getComfaultylamps()
	{
	return comfaultylamps;
	}

public String getComofflamps()
	{
	return comofflamps;
	}

public String getComonlamps()
	{
	return comonlamps;
	}

public String getComtotalload()
	{
	return comtotalload;
	}

public String getInactive()
	{
	return inactive;
	}

public String getLastUpdated()
	{
	return lastUpdated;
	}

public String getTotalccms()
	{
	return totalccms;
	}

public String getTotallmaps()
	{
	return totallmaps;
	}

/** The KPI panel's views, one per count: panels (total, on, off, no communication), lamps (total, on, off,
 * faulty) and the loads in kW (active, inactive, total). */
public String getCode()
	{
	// Each getter from here on returns a field that already has its own getter: this one yields
	// totalccms, and the next ones ccmson, ccmsoff, ccmsncom, totallmaps, comonlamps, comofflamps,
	// comfaultylamps, comactive, inactive and comtotalload in turn.
	return totalccms;
	}

public String getLightId()
	{
	return ccmson;
	}

public String getLightName()
	{
	return ccmsoff;
	}

public String getStatus()
	{
	return ccmsncom;
	}

public String getZone()
	{
	return totallmaps;
	}

public String getLocation()
	{
	return comonlamps;
	}

public String getDimming()
	{
	return comofflamps;
	}

public String getLights()
	{
	return comfaultylamps;
	}

public String getPower()
	{
	return comactive;
	}

public String getRatedPower()
	{
	return inactive;
	}

public String getTotalPower()
	{
	return comtotalload;
	}

	}
