package com.peltalia.mycity.service.model.response.atlantisweather;

public class WeatherResponse {
}
