package com.sellezo.android.mobile.trackor.gui.map;

import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;
import com.sellezo.android.mobile.trackor.vo.MapMarkerType;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The map of the steps, opened from the workflow list of a user logged in to the server stand-in.
 * Google Maps needs Play services, which no machine here has: the map the SDK would hand to
 * MapsActivity.onMapReady is a GoogleMap over a delegate that records what the app draws.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsPresenterTest {
    private final List<Object[]> mapCalls = new ArrayList<>();
    private StubServer server;

    @BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    /**
     * The four workflows of "Site inspection" (second template in the drawer) are located; each gets
     * a balloon naming it (the default setting), and the camera fits them all. The map type button
     * switches to the hybrid map.
     */
    @Test
    public void locatedStepsGetBalloonMarkers() throws Exception {
        server = AppTestSupport.startServer();
        WorkflowListActivity list = openList();
        RecyclerView menu = list.findViewById(R.id.rvMainMenu);
        await(() -> menu.getAdapter().getItemCount() == 6);
        AppTestSupport.row(menu, 2).findViewById(R.id.rlItemSection).performClick();
        MapsActivity activity = openMap(list, 4, false);

        List<MarkerOptions> markers = markers();
        assertEquals(4, markers.size());
        MarkerOptions tower17 = markers.stream().filter(m -> "Tower 17".equals(m.getSnippet())).findFirst().get();
        assertEquals(new LatLng(47.3769, 8.5417), tower17.getPosition());
        assertTrue(markers.stream().allMatch(m -> m.getIcon() != null));
        LatLngBounds bounds = (LatLngBounds) ObjectWrapper.unwrap((IObjectWrapper) mapCall("moveCamera")[0]);
        assertTrue(markers.stream().allMatch(m -> bounds.contains(m.getPosition())));

        activity.findViewById(R.id.bMapType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, mapCall("setMapType")[0]);
    }

    /**
     * More than 200 located steps: the list warns first, then opens the map with the first 200,
     * drawn with the default pin as set in the settings.
     */
    @Test
    public void moreThan200LocatedStepsAreWarnedOfAndCut() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        StringBuilder workflows = new StringBuilder("\"workflows\": [");
        for (int i = 0; i < 200; i++) {
            workflows.append(String.format("{\"wfId\": %d, \"wfTemplateId\": 2, \"wfName\": \"Depot %d\", \"trackorId\": %d,"
                    + " \"step\": 0, \"wfLatitude\": 46.5, \"wfLongitude\": %d.25, \"values\": {}},", 1000 + i, i, 2000 + i, i % 90));
        }
        Path dataFile = Files.createTempFile("data", ".json");
        dataFile.toFile().deleteOnExit();
        Files.write(dataFile, data.replace("\"workflows\": [", workflows).getBytes(StandardCharsets.UTF_8));
        server = AppTestSupport.startServer(dataFile, 0);
        AppTestSupport.appComponent().appPreferences().setMapMarkerType(MapMarkerType.DEFAULT_MAP_ICON);

        // The 200 workflows and the "Depot check" folder.
        openMap(openList(), 201, true);

        List<MarkerOptions> markers = markers();
        assertEquals(200, markers.size());
        assertNull(markers.get(0).getIcon());
    }

    private WorkflowListActivity openList() throws Exception {
        AppTestSupport.logIn(server);
        AppTestSupport.reportNetwork();
        return Robolectric.buildActivity(WorkflowListActivity.class).setup().get();
    }

    private MapsActivity openMap(WorkflowListActivity list, int rows, boolean warned) throws Exception {
        RecyclerView rvWfs = list.findViewById(R.id.rvWfs);
        View showMap = list.findViewById(R.id.showMap);
        await(() -> rvWfs.getAdapter().getItemCount() == rows && showMap.getVisibility() == View.VISIBLE);
        showMap.performClick();
        if (warned) {
            AppTestSupport.answerDialog(list, AlertDialog.BUTTON_POSITIVE);
        }
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());

        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // What MapsInitializer sets from Play services: factories that hand back their argument.
        BitmapDescriptorFactory.zza(recorder(com.google.android.gms.internal.maps.zzi.class));
        CameraUpdateFactory.zza(recorder(ICameraUpdateFactoryDelegate.class));
        activity.onMapReady(new GoogleMap(recorder(IGoogleMapDelegate.class)));
        await(() -> mapCall("moveCamera") != null);
        return activity;
    }

    /**
     * A delegate that records each call; calls that return a wrapped object return their first
     * argument wrapped.
     */
    private <T> T recorder(Class<T> delegate) {
        return delegate.cast(Proxy.newProxyInstance(delegate.getClassLoader(), new Class<?>[] {delegate}, (proxy, method, args) -> {
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            synchronized (mapCalls) {
                mapCalls.add(call);
            }
            Class<?> type = method.getReturnType();
            if (type == IObjectWrapper.class) {
                return ObjectWrapper.wrap(args == null ? null : args[0]);
            }
            if (type == boolean.class) {
                return false;
            }
            return type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : null;
        }));
    }

    private List<MarkerOptions> markers() {
        List<MarkerOptions> markers = new ArrayList<>();
        synchronized (mapCalls) {
            mapCalls.stream().filter(c -> c[0].equals("addMarker")).forEach(c -> markers.add((MarkerOptions) c[1]));
        }
        return markers;
    }

    /**
     * The arguments of the last call of that name, or null.
     */
    private Object[] mapCall(String name) {
        synchronized (mapCalls) {
            for (int i = mapCalls.size() - 1; i >= 0; i--) {
                if (mapCalls.get(i)[0].equals(name)) {
                    Object[] call = mapCalls.get(i);
                    Object[] args = new Object[call.length - 1];
                    System.arraycopy(call, 1, args, 0, args.length);
                    return args;
                }
            }
        }
        return null;
    }
}
