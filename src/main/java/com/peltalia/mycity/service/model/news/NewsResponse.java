package com.peltalia.mycity.service.model.news;

public class NewsResponse {
}
