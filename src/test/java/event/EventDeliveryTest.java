package event;

import static org.junit.Assert.assertSame;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;

public class EventDeliveryTest {
  JSONObject received;

  @Subscribe public void onEvent(JsonResponse response) {
    received = response.json;
  }

  // The reply callback posts the same class the screens subscribe to, carrying the reply as json.
  @Test public void postedEventReachesSubscriber() {
    JSONObject reply = new JSONObject();
    EventBus.getDefault().register(this);
    EventBus.getDefault().post(new JsonResponse(reply));
    EventBus.getDefault().unregister(this);
    assertSame(reply, received);
  }
}
