/*
 * Builds traces across page events from configured point groups. loadConfig keeps the groups whose
 * minimum app version the installed app meets. onPageEvent then checks every group on events whose
 * gap is 1. A matching start point opens a new trace for the group; failing that, a matching end
 * point closes an open trace, and a middle point reports it while keeping it open. Traces touched
 * by one event are collected in a shared list and handed back through the event's info map, while
 * open traces persist between events, keyed by group id.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tuya.android.tracker.core.bean.PointBean;
import com.tuya.android.tracker.core.bean.PointGroupBean;
import com.tuya.android.tracker.core.bean.TraceData;
import com.tuya.android.tracker.core.bean.TrackerConfigBean;
import com.tuya.smart.android.common.utils.TuyaUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TraceTracker {
    /**
     * Groups accepted by loadConfig; each call appends, and nothing here removes them.
     */
    private static ArrayList<PointGroupBean> pointGroups = new ArrayList<>(8);

    private static String appVersion = null;


    /**
     * Open traces keyed by group id; a new start point replaces any earlier trace of the same
     * group.
     */
    private static Map<String,TraceData> traceByGroupId = new ConcurrentHashMap<>(4);

    /**
     * Traces touched by the current event; cleared at the start of each processed event, and this
     * same list object is what goes into the info map.
     */
    private static ArrayList<TraceData> completedTraces = new ArrayList<>();


    /**
     * 页面事件回调
     * @param lastTrackInfo
     * @param currentPageInfo data:{eventTime:0L,path:"",currentPage:"",pageNodeId:"",pageId:"",nodeId:"",
     *                   label:"",preNode:"",gap:-1,}
     */
    public synchronized static void onPageEvent(Map<String, Object> lastTrackInfo, Map<String, Object> currentPageInfo) {
        // Without loaded groups no event is processed.
        if (pointGroups.isEmpty()) {
            return;
        }

        int gap = (int) currentPageInfo.get("gap");

        // Only events whose gap equals 1 are processed; others leave all state untouched.
        if (gap == 1) {

            if (!completedTraces.isEmpty()) {
                completedTraces.clear();
            }

            // Matching uses the page and xpath from lastTrackInfo, and any result is stored back
            // into that map.
            processGroups(lastTrackInfo);

        }
    }

    private static void processGroups(Map<String, Object> currentPageInfo) {

        String currentPage = (String) currentPageInfo.get("currentPage");
        String xpath = (String) currentPageInfo.get("xpath");

        for (PointGroupBean group : pointGroups) {
            ArrayList<PointBean> startPoints = group.getStartPoints();
            // Groups without start points are skipped entirely, including their end and middle
            // points.
            if (startPoints != null && !startPoints.isEmpty()) {
                if (!matchStartPoints(currentPage, xpath, startPoints, currentPageInfo)) {
                    // A group looks for an end or middle point only when none of its start points
                    // matched.
                    handleGroupEnd(currentPage, xpath, group);
                }
            }
        }

        if (!completedTraces.isEmpty()) {
            // The key is left unset when no group produced a trace.
            currentPageInfo.put("traceData",completedTraces);
        }

    }

    private static boolean matchStartPoints(String currentPage, String xpath, ArrayList<PointBean> startPoints, Map<String, Object> currentPageInfo) {
        for (PointBean point : startPoints) {
            // The first matching start point wins; later ones in the list are not checked.
            if (point != null && matchesPoint(currentPage, xpath, point)) {
                createTrace(currentPageInfo, point);
                // Adds the trace that createTrace just stored for this group.
                completedTraces.add(traceByGroupId.get(point.groupId));
                return true;
            }
        }
        return false;
    }

    private static void handleGroupEnd(String currentPage, String xpath, PointGroupBean group) {

        boolean ended = false;

        ArrayList<PointBean> endPoints = group.getEndPoints();
        if (endPoints != null && !endPoints.isEmpty()) {
            for (PointBean endPoint : endPoints) {
                // An end point counts only while the group has an open trace; after removal, a
                // later end-point match adds nothing until a start point opens a new trace.
                if (matchesPoint(currentPage, xpath, endPoint) && traceByGroupId.containsKey(endPoint.groupId)) {
                    completedTraces.add(traceByGroupId.get(endPoint.groupId));
                    traceByGroupId.remove(endPoint.groupId);
                    ended = true;
                    break;
                }
            }

            if (ended) {
                return;
            }
        }

        ArrayList<PointBean> middlePoints = group.getMiddlePoints();
        if (middlePoints != null && !middlePoints.isEmpty()) {
            for (PointBean middlePoint : middlePoints) {
                if (matchesPoint(currentPage, xpath, middlePoint) && traceByGroupId.containsKey(middlePoint.groupId)) {
                    // A middle point reports the open trace but keeps it in the map.
                    completedTraces.add(traceByGroupId.get(middlePoint.groupId));
                    break;
                }
            }
        }
    }


    private static TraceData createTrace(Map<String, Object> currentPageInfo, PointBean point) {
        long eventTime = (long) currentPageInfo.get("eventTime");
        String groupKey = point.groupKey;
        // For example, groupKey "g1", eventTime 1000 and random part 42 give "g1_1000_42".
        String traceId = groupKey + "_" + eventTime + "_" + randomId();

        TraceData trace = new TraceData();
        trace.groupPointType = point.groupPointType;
        trace.pointId = point.pointId;
        trace.pointName = point.pointName;
        trace.traceId = traceId;
        traceByGroupId.put(point.groupId, trace);
        return trace;
    }


    private static String randomId() {
        try {
            // A random long from SecureRandom; if that algorithm is unavailable, a 32-character
            // UUID without its dashes is used instead.
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            return String.valueOf(random.nextLong());
        } catch (NoSuchAlgorithmException e) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }


    private static boolean matchesPoint(String currentPage, String xpath, PointBean point) {
        if (currentPage.equals(point.belongPage)) {
            // An empty xpath marks a page-level event, which matches any point on that page except
            // click and long-click points.
            if (TextUtils.isEmpty(xpath)) {
                return !point.eventType.equals("event.click") && !point.eventType.equals("event.longClick");
            }


            if (!point.xpath.contains("[*]")) {
                // Without a wildcard, the xpath must match exactly.
                return xpath.equals(point.xpath);
            }

            int bracket = point.xpath.lastIndexOf("[");
            if (bracket > 0) {
                // Wildcard form: everything before the last "[" must equal the same-length prefix
                // of the event xpath. For example, point "list/item[*]" gives bracket 9 and prefix
                // "list/item", and event "list/item[3]" shares those first 9 characters, so it
                // matches.
                String prefix = point.xpath.substring(0, bracket);

                // An event xpath no longer than the prefix cannot match.
                if (bracket < xpath.length()) {

                    return prefix.equals(xpath.substring(0, bracket));
                }
            }

            return false;
        }
        return false;
    }

    public static void loadConfig(TrackerConfigBean data) {
        ArrayList<PointGroupBean> groups = data.getPointGroup();

        if (groups == null || groups.isEmpty()) {
            return;
        }

        for (PointGroupBean group : groups) {

            // Groups whose version requirement is empty or unmet are dropped.
            if (isAppVersionAtLeast(group.getAppVersion())) {
                pointGroups.add(group);
            }
        }

    }

    private static boolean isAppVersionAtLeast(String atLeastVersion) {
        // appVersion is cached after the first lookup; an empty requirement also enters this
        // branch, which then returns false.
        if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(atLeastVersion)) {

            Context context = AppHolder.getApplication();
            PackageManager pm = context.getPackageManager();

            try {
                appVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }

            // Both strings must be non-empty before comparing; a non-negative compareVersion
            // result is taken as meeting the minimum.
            return !TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(atLeastVersion) && TuyaUtil.compareVersion(appVersion, atLeastVersion) >= 0;

        }


        // Cached path: compares directly without another package lookup.
        return TuyaUtil.compareVersion(appVersion, atLeastVersion) >= 0;
    }
}
