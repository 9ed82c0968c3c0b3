package com.peltalia.mycity.view.model.geopolygon;

public class GeoPolyGonModuleResponse {
}
