package com.peltalia.mycity.signup.service.usermanagement.responses.consents;

import java.util.List;

/** A set of consents, the terms a new user accepts. */
public class ConsentsResponse {
    private List<Datum> data;

    public List<Datum> getData() { return data; }
}
