package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** T1: the splash waits out the (failing) update check and its timer, then routes by the sign-in state. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void aNewUserIsSentToSignIn() throws Exception {
        Robolectric.buildActivity(LandingPage.class).setup();
        settle(2600);
        next(RegistrationPage.class);
    }

    @Test
    public void aSignedInUserOpensTheVehicleList() throws Exception {
        vehicleList("alice", "alice123");
        Robolectric.buildActivity(LandingPage.class).setup();
        settle(2600);
        next(VehicleListNewActivity.class);
    }
}
