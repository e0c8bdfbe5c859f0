package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash waits out the (failing) update check and its timer, then routes by the sign-in state. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void aNewUserIsSentToSignIn() throws Exception {
        Robolectric.buildActivity(LandingPage.class).setup();
        settle(2600);
        next(RegistrationPage.class);
    }

    @Test
    public void aSignedInUserOpensTheVehicleListOfTheServerInTheSettings() throws Exception {
        vehicleList("bob", "bob456");
        Const.API_URL = "http://127.0.0.1:1/"; // a relaunch: a new process no longer holds the address sign-in set
        Robolectric.buildActivity(LandingPage.class).setup();
        settle(2600);
        VehicleListNewActivity list = next(VehicleListNewActivity.class);
        settle(1500);
        assertEquals(View.GONE, list.binding.homeMenu.layoutFuelSummryReport.getVisibility());
    }
}
