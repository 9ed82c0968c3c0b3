package com.peltalia.mycity.cfog.entities.ponds;

import java.util.List;

/** The user's ponds or farms (GET_CFOG_PONDS_FARMS_BASED_ON_PHONE_NUMBER). */
public class PondResponse {
    private List<Pond> ponds;

    public List<Pond> getPonds() { return ponds; }
}
