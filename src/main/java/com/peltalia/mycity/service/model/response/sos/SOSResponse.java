package com.peltalia.mycity.service.model.response.sos;

/** One of the city's SOS numbers (GET citizen/1.0.0/sos-configs/{tenantId}); home keeps the list as JSON. */
public class SOSResponse {
    private String id;
    private String name;
    private String phoneNumber;
}
