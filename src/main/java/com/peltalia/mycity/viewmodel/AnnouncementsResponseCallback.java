package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.AnnouncementsResponse;

import java.util.List;

/** Answer of GetAnnouncemnetsContoller: the city's announcements, or the error text. */
public interface AnnouncementsResponseCallback {
    void onAnnouncementSuccess(List<AnnouncementsResponse> announcementsResponseList);

    void onAnnouncementFailure(String message);
}
