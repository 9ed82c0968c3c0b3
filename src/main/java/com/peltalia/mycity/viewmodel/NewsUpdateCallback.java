package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.news.NewsResponse;

import java.util.List;

/** Answer of NewsUpdateController: the news module's items, or the error text. */
public interface NewsUpdateCallback {
    void onSuccess(List<NewsResponse> newsResponseList);

    void onFailure(String message);
}
