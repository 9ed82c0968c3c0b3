package com.peltalia.mycity.service.model.response.sos;

public class SOSResponse {
}
