/*
 * Stands in for the workflow server's data: users, workflow templates, running workflows with their
 * field values, stored files and selector options. Everything lives in memory and starts from the
 * JSON file of stubs/server/; the JSON shapes it renders are those the app's vo classes read.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class StubData {

    /** Field data type ids (FieldDataType) and step type ids (WfStepType) the server acts on. */
    private static final long NUMBER = 1, CHECKBOX = 3, DROP_DOWN = 4, DB_DROP_DOWN = 8, DB_SELECTOR = 9, SELECTOR = 10,
            LATITUDE = 11, LONGITUDE = 12, EFILE = 15, MULTI_EFILE = 16, TRACKOR_SELECTOR = 20, TRACKOR_DROPDOWN = 21,
            MULTISELECTOR = 80, NEW_TRACKOR_STEP = 4;
    private static final List<String> IDENTITY = Arrays.asList("pk", "tabId", "tabPk", "drillIdx");

    /** An answer other than 200, sent as a JSON ServerError body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String title;
        final String code;

        ApiError(int status, String title, String message, String code) {
            super(message);
            this.status = status;
            this.title = title;
            this.code = code;
        }
    }

    static final class Blob {
        final String name;
        final byte[] bytes;

        Blob(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private static final class Value {
        String val;
        List<Long> files = new ArrayList<>();
        long ts;
    }

    private static final class Wf {
        long id, templateId, trackorId, stepId;
        String name, description;
        Object lat, lon;
        int stepIdx;
        boolean completed;
        Long createdTid;
        /** Set for a parallel branch: its step is listed under that workflow's id. */
        Long parallelOf;
        final Map<String, Value> values = new HashMap<>();
    }

    final Map<String, Object> root;
    private final Map<Long, Map<String, Object>> templates = new LinkedHashMap<>();
    private final Map<Long, Wf> wfs = new LinkedHashMap<>();
    private final Map<Long, Wf> stepOwners = new HashMap<>();
    private final Map<Long, Blob> blobs = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> selectorRows = new HashMap<>();
    private long clock = 1;
    private long nextId = 100000;

    StubData(Object json) {
        root = map(normalize(json));
        for (Object t : list(root.get("templates"))) {
            templates.put(num(map(t).get("wfTemplateId")), map(t));
        }
        for (Object f : list(root.get("files"))) {
            Map<String, Object> file = map(f);
            byte[] bytes = file.containsKey("image") ? png(Integer.parseInt((String) file.get("image"), 16), 320, 240)
                    : ((String) file.get("text")).getBytes(StandardCharsets.UTF_8);
            blobs.put(num(file.get("blobDataId")), new Blob((String) file.get("fileName"), bytes));
        }
        for (Map.Entry<String, Object> e : map(root.get("selectors")).entrySet()) {
            Map<String, Object> sel = map(e.getValue());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object r : list(sel.get("rows"))) {
                List<Object> row = list(r);
                rows.add(option((String) row.get(0), row.subList(1, row.size()).toArray()));
            }
            for (int i = 1; i <= (sel.containsKey("count") ? num(sel.get("count")) : 0); i++) {
                final int n = i;
                rows.add(option(String.valueOf(i), list(sel.get("data")).stream().map(p -> String.format((String) p, n)).toArray()));
            }
            selectorRows.put(e.getKey(), rows);
        }
        for (Object w : list(root.get("workflows"))) {
            Map<String, Object> m = map(w);
            Wf wf = new Wf();
            wf.id = num(m.get("wfId"));
            wf.templateId = num(m.get("wfTemplateId"));
            wf.trackorId = num(m.get("trackorId"));
            wf.name = (String) m.get("wfName");
            wf.description = (String) m.get("wfDescription");
            wf.lat = m.get("wfLatitude");
            wf.lon = m.get("wfLongitude");
            wf.parallelOf = m.containsKey("parallelOf") ? num(m.get("parallelOf")) : null;
            for (Map.Entry<String, Object> v : map(m.get("values")).entrySet()) {
                Value value = new Value();
                if (v.getValue() instanceof List) {
                    list(v.getValue()).forEach(id -> value.files.add(num(id)));
                } else {
                    value.val = (String) v.getValue();
                }
                wf.values.put(v.getKey(), value);
            }
            wfs.put(wf.id, wf);
            enterStep(wf, (int) num(m.get("step")));
        }
    }

    Map<String, Object> user(String login) {
        return list(root.get("users")).stream().map(StubData::map).filter(u -> Objects.equals(u.get("login"), login))
                .findFirst().orElse(null);
    }

    synchronized List<Object> templates() {
        return templates.values().stream()
                .map(t -> obj("wfTemplateId", t.get("wfTemplateId"), "templateName", t.get("templateName"),
                        "description", t.get("description"), "mobile", t.get("mobile")))
                .collect(Collectors.toList());
    }

    synchronized List<Object> runningSteps() {
        return wfs.values().stream().filter(wf -> !wf.completed).map(wf -> step(wf, false)).collect(Collectors.toList());
    }

    synchronized Map<String, Object> loadStep(long stepId) {
        return step(current(stepId), true);
    }

    synchronized List<Object> startWorkflow(long templateId, String name, String description) {
        if (!templates.containsKey(templateId)) {
            throw new ApiError(404, null, "Workflow template " + templateId + " not found", null);
        }
        Wf wf = new Wf();
        wf.id = nextId++;
        wf.trackorId = nextId++;
        wf.templateId = templateId;
        wf.name = name;
        wf.description = description;
        wfs.put(wf.id, wf);
        enterStep(wf, 0);
        return new ArrayList<>(List.of(step(wf, true)));
    }

    /** Moves the workflow on; {} once it has passed its last step. Required fields must be filled first. */
    synchronized Map<String, Object> goToNext(long stepId) {
        Wf wf = current(stepId);
        List<String> empty = new ArrayList<>();
        forEachField(wf, (tab, def) -> {
            Value v = wf.values.get(def.get("cfid"));
            boolean filled = v != null && (v.val != null && !v.val.isEmpty() || !v.files.isEmpty());
            if (Boolean.TRUE.equals(map(def.get("reqdProps")).get("reqd")) && !filled) {
                empty.add((String) def.get("lblNoPrefix"));
            }
        });
        if (!empty.isEmpty()) {
            throw new ApiError(422, "Unable to complete step", "Required fields are empty: " + String.join(", ", empty), null);
        }
        if (wf.stepIdx + 1 >= steps(wf).size()) {
            wf.completed = true;
            return new LinkedHashMap<>();
        }
        enterStep(wf, wf.stepIdx + 1);
        return step(wf, true);
    }

    synchronized Map<String, Object> goToPrevious(long stepId) {
        Wf wf = current(stepId);
        if (!Boolean.TRUE.equals(step(wf, false).get("canGoBackToPrevStep"))) {
            throw new ApiError(409, null, "There is no previous step to go back to", null);
        }
        enterStep(wf, wf.stepIdx - 1);
        return step(wf, true);
    }

    synchronized Map<String, Object> changedFields(long stepId, Set<String> requested, long since) {
        Wf wf = current(stepId);
        return obj("formCfs", changed(wf, requested, since, Set.of()), "lastUpdateTs", clock);
    }

    /**
     * Stores each submitted value that its field accepts; every field comes back in success or in
     * fails with the identity it was sent with. files maps part names to (file name, bytes).
     */
    synchronized Map<String, Object> submit(long stepId, List<Object> fields, Map<String, Blob> files, Set<String> requested,
                                            Long lastUpdateTs) {
        Wf wf = current(stepId);
        boolean newTrackor = num(currentStep(wf).get("stepTypeId")) == NEW_TRACKOR_STEP;
        if (newTrackor && wf.createdTid == null && !fields.isEmpty()) {
            wf.createdTid = nextId++;
        }
        List<Object> success = new ArrayList<>();
        List<Object> fails = new ArrayList<>();
        for (Object f : fields) {
            Map<String, Object> sent = map(f);
            String cfid = (String) sent.get("cfid");
            Object[] found = findField(wf, cfid);
            String val = (String) sent.get("val");
            String error = found == null ? "Field " + cfid + " is not on this step" : check(wf, map(found[1]), val);
            if (error == null && num(map(found[1]).get("type")) == EFILE && val != null && !val.isEmpty()) {
                Blob part = files.entrySet().stream().filter(e -> e.getKey().startsWith("fe" + cfid + "_1_0"))
                        .map(Map.Entry::getValue).findFirst().orElse(null);
                if (part != null) {
                    long blobId = nextId++;
                    blobs.put(blobId, part);
                    val = String.valueOf(blobId);
                } else if (!val.equals(valueOf(wf, cfid))) {
                    error = "No file was sent for " + cfid;
                }
            }
            if (error == null) {
                value(wf, cfid).val = val;
            }
            Map<String, Object> out = found == null ? obj("cfid", cfid) : field(wf, map(found[0]), map(found[1]));
            IDENTITY.forEach(k -> out.put(k, sent.get(k)));
            if (error == null) {
                success.add(out);
            } else {
                fails.add(obj("errMsg", error, "formCf", out));
            }
        }
        Map<String, Object> result = obj("success", success, "fails", fails, "createdTid", newTrackor ? wf.createdTid : null);
        if (lastUpdateTs != null) {
            Set<String> sentIds = fields.stream().map(f -> (String) map(f).get("cfid")).collect(Collectors.toSet());
            result.put("updatedFields", changed(wf, requested, lastUpdateTs, sentIds));
            result.put("lastUpdateTs", clock);
        }
        return result;
    }

    /** Adds (file != null) or deletes files of a multi e-file field; answers WfMultiElectronicFileSubmitResult. */
    synchronized Map<String, Object> multiEfiles(long stepId, Map<String, String> query, Blob file, List<Long> delete,
                                                 Set<String> requested, Long lastUpdateTs) {
        Wf wf = current(stepId);
        String cfid = query.get("cfid");
        Object[] found = findField(wf, cfid);
        String error = found == null || num(map(found[1]).get("type")) != MULTI_EFILE ? "Field " + cfid + " is no multi file field"
                : check(wf, map(found[1]), null);
        Map<String, String> deleteErrors = new LinkedHashMap<>();
        if (error == null && file != null) {
            long blobId = nextId++;
            blobs.put(blobId, file);
            value(wf, cfid).files.add(blobId);
        }
        for (Long id : delete) {
            if (error != null || !wf.values.containsKey(cfid) || !wf.values.get(cfid).files.contains(id)) {
                deleteErrors.put(String.valueOf(id), error != null ? error : "File " + id + " is not attached to the field");
            } else {
                value(wf, cfid).files.remove(id);
            }
        }
        Map<String, Object> out = found == null ? obj("cfid", cfid) : field(wf, map(found[0]), map(found[1]));
        out.put("pk", query.containsKey("pk") ? Long.valueOf(query.get("pk")) : null);
        out.put("tabId", query.containsKey("tabId") ? Long.valueOf(query.get("tabId")) : null);
        out.put("tabPk", query.containsKey("tab_pk") ? Long.valueOf(query.get("tab_pk")) : null);
        out.put("drillIdx", query.containsKey("drill_idx") ? Long.valueOf(query.get("drill_idx")) : null);
        Map<String, Object> result = obj("formCf", out, "addErrorMessage", file != null ? error : null,
                "deleteErrMessageByBlobDataId", deleteErrors.isEmpty() ? null : deleteErrors);
        if (lastUpdateTs != null) {
            result.put("updatedFormCfs", changed(wf, requested, lastUpdateTs, Set.of(cfid)));
            result.put("lastUpdateTs", clock);
        }
        return result;
    }

    /** One page of a selector's options, filtered by a quick-search column; SelectorData. */
    synchronized Map<String, Object> selectorOptions(String cfid, int perPage, int page, String column, String value) {
        Map<String, Object> sel = map(map(root.get("selectors")).get(cfid));
        if (sel.isEmpty()) {
            throw new ApiError(404, null, "Field " + cfid + " has no options", null);
        }
        List<Map<String, Object>> rows = selectorRows.get(cfid);
        if (column != null && value != null && !value.isEmpty()) {
            int idx = list(sel.get("columns")).indexOf(column);
            if (idx < 0) {
                throw new ApiError(400, null, "Unknown filter column " + column, null);
            }
            String needle = value.toLowerCase(Locale.ROOT);
            rows = rows.stream().filter(r -> list(r.get("data")).get(idx).toString().toLowerCase(Locale.ROOT).contains(needle))
                    .collect(Collectors.toList());
        }
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * perPage));
        List<Object> options = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + perPage)));
        if (rows.isEmpty() && page <= 1) {
            options.add(option("0"));
        }
        return obj("options", options, "userData", obj("QsFields", sel.get("qsFields")), "totalCount", rows.size());
    }

    synchronized Blob blob(long id) {
        return blobs.get(id);
    }

    synchronized String valueOf(long wfId, String cfid) {
        return valueOf(wfs.get(wfId), cfid);
    }

    synchronized List<Long> filesOf(long wfId, String cfid) {
        Value v = wfs.get(wfId).values.get(cfid);
        return v == null ? List.of() : new ArrayList<>(v.files);
    }

    /** Changes a value on the server side, as another user would. */
    synchronized void setValue(long wfId, String cfid, String val) {
        value(wfs.get(wfId), cfid).val = val;
    }

    synchronized long currentStepId(long wfId) {
        return wfs.get(wfId).stepId;
    }

    private String valueOf(Wf wf, String cfid) {
        Value v = wf.values.get(cfid);
        return v == null ? null : v.val;
    }

    /** The stored value of a field, stamped as changed now. */
    private Value value(Wf wf, String cfid) {
        Value v = wf.values.computeIfAbsent(cfid, k -> new Value());
        v.ts = ++clock;
        return v;
    }

    private String check(Wf wf, Map<String, Object> def, String val) {
        if (Boolean.TRUE.equals(def.get("ro")) || Boolean.TRUE.equals(def.get("locked")) || Boolean.FALSE.equals(def.get("accessible"))) {
            return def.get("lblNoPrefix") + " is read-only";
        }
        if (val == null || val.isEmpty()) {
            return null;
        }
        long type = num(def.get("type"));
        String cfid = (String) def.get("cfid");
        if (def.get("maxLen") != null && val.length() > num(def.get("maxLen"))) {
            return def.get("lblNoPrefix") + " is longer than " + def.get("maxLen") + " characters";
        }
        if (type == NUMBER || type == LATITUDE || type == LONGITUDE) {
            double d;
            try {
                d = Double.parseDouble(val);
            } catch (NumberFormatException e) {
                return "'" + val + "' is not a number";
            }
            return Math.abs(d) > (type == LATITUDE ? 90 : type == LONGITUDE ? 180 : Double.MAX_VALUE) ? "Coordinate out of range" : null;
        }
        if (type == CHECKBOX) {
            return val.equals("1") || val.equals("0") ? null : "A checkbox takes 1 or 0";
        }
        if (type == DROP_DOWN || type == DB_DROP_DOWN || type == TRACKOR_DROPDOWN) {
            return list(map(root.get("dropDowns")).get(cfid)).stream().anyMatch(o -> val.equals(map(o).get("value")))
                    ? null : "Unknown option " + val;
        }
        if (isSelector(type)) {
            List<String> ids = selectorRows.getOrDefault(cfid, List.of()).stream().map(r -> (String) r.get("id"))
                    .collect(Collectors.toList());
            return ids.containsAll(Arrays.asList(val.split(","))) ? null : "Unknown option " + val;
        }
        return null;
    }

    private static boolean isSelector(long type) {
        return type == SELECTOR || type == DB_SELECTOR || type == TRACKOR_SELECTOR || type == MULTISELECTOR;
    }

    private Wf current(long stepId) {
        Wf wf = stepOwners.get(stepId);
        if (wf == null) {
            throw new ApiError(404, null, "Step " + stepId + " not found", null);
        }
        if (wf.completed) {
            throw new ApiError(409, "Workflow completed", "The workflow " + wf.name + " is already completed", "WF_ALREADY_COMPLETED");
        }
        if (wf.stepId != stepId) {
            throw new ApiError(409, "Step completed", "This step of " + wf.name + " is already completed", "WF_STEP_ALREADY_COMPLETED");
        }
        return wf;
    }

    private void enterStep(Wf wf, int idx) {
        wf.stepIdx = idx;
        wf.stepId = nextId++;
        stepOwners.put(wf.stepId, wf);
    }

    private List<Object> steps(Wf wf) {
        return list(templates.get(wf.templateId).get("steps"));
    }

    private Map<String, Object> currentStep(Wf wf) {
        return map(steps(wf).get(wf.stepIdx));
    }

    private void forEachField(Wf wf, java.util.function.BiConsumer<Map<String, Object>, Map<String, Object>> action) {
        for (Object tab : list(currentStep(wf).get("tabs"))) {
            list(map(tab).get("formCfs")).forEach(f -> action.accept(map(tab), map(f)));
        }
    }

    private Object[] findField(Wf wf, String cfid) {
        Object[][] found = new Object[1][];
        forEachField(wf, (tab, def) -> {
            if (found[0] == null && def.get("cfid").equals(cfid)) {
                found[0] = new Object[] {tab, def};
            }
        });
        return found[0];
    }

    private List<Object> changed(Wf wf, Set<String> requested, long since, Set<String> except) {
        List<Object> out = new ArrayList<>();
        forEachField(wf, (tab, def) -> {
            String cfid = (String) def.get("cfid");
            Value v = wf.values.get(cfid);
            if (v != null && v.ts > since && (requested.isEmpty() || requested.contains(cfid)) && !except.contains(cfid)) {
                out.add(field(wf, tab, def));
            }
        });
        return out;
    }

    /** A WfStep: list rows carry no tabs; full steps carry tabs with fields and the drop-down data. */
    private Map<String, Object> step(Wf wf, boolean full) {
        Map<String, Object> def = currentStep(wf);
        Map<String, Object> s = new LinkedHashMap<>(def);
        s.keySet().removeAll(List.of("tabs", "hideFieldsByValue"));
        s.putAll(obj("id", wf.stepId, "wfTemplateId", wf.templateId, "wfTemplateName", templates.get(wf.templateId).get("templateName"),
                "wfId", wf.parallelOf != null ? wf.parallelOf : wf.id, "wfName", wf.name, "wfDescription", wf.description,
                "wfLatitude", wf.lat, "wfLongitude", wf.lon, "lastUpdateTs", clock, "orderNumber", wf.id));
        s.putIfAbsent("canSaveStep", true);
        s.putIfAbsent("canGoToNextStep", true);
        s.put("canGoBackToPrevStep", wf.stepIdx > 0 && !Boolean.FALSE.equals(def.get("canGoBackToPrevStep")));
        if (full) {
            List<Object> tabs = new ArrayList<>();
            Set<String> cfids = new java.util.HashSet<>();
            for (Object t : list(def.get("tabs"))) {
                Map<String, Object> tab = new LinkedHashMap<>(map(t));
                tab.put("orderNum", tabs.size());
                tab.put("formCfs", list(tab.get("formCfs")).stream().map(f -> field(wf, map(t), map(f))).collect(Collectors.toList()));
                list(map(t).get("formCfs")).forEach(f -> cfids.add((String) map(f).get("cfid")));
                tabs.add(tab);
            }
            s.put("tabs", tabs);
            s.put("dropDownVals", map(root.get("dropDowns")).entrySet().stream().filter(e -> cfids.contains(e.getKey()))
                    .map(e -> obj("cfid", e.getKey(), "opts", e.getValue())).collect(Collectors.toList()));
            s.put("dropDownValRelations", list(root.get("relations")).stream()
                    .filter(r -> cfids.contains(map(r).get("parentCfid")) && cfids.contains(map(r).get("childCfid")))
                    .collect(Collectors.toList()));
            s.put("hideFieldsByValue", def.getOrDefault("hideFieldsByValue", List.of()));
        }
        return s;
    }

    /** A FormCf with the workflow's value, its display text and, for multi e-files, its files. */
    private Map<String, Object> field(Wf wf, Map<String, Object> tab, Map<String, Object> def) {
        Map<String, Object> f = new LinkedHashMap<>(def);
        String cfid = (String) def.get("cfid");
        long type = num(def.get("type"));
        f.putIfAbsent("accessible", true);
        f.put("pk", num(currentStep(wf).get("stepTypeId")) == NEW_TRACKOR_STEP ? wf.createdTid : (Long) wf.trackorId);
        f.put("tabId", tab.get("tabId"));
        String val = valueOf(wf, cfid);
        String disp = val;
        if (val != null && (type == DROP_DOWN || type == DB_DROP_DOWN || type == TRACKOR_DROPDOWN)) {
            disp = list(map(root.get("dropDowns")).get(cfid)).stream().filter(o -> val.equals(map(o).get("value")))
                    .map(o -> (String) map(o).get("displayText")).findFirst().orElse(val);
        } else if (val != null && isSelector(type)) {
            List<String> ids = Arrays.asList(val.split(","));
            disp = selectorRows.getOrDefault(cfid, List.of()).stream().filter(r -> ids.contains(r.get("id")))
                    .map(r -> list(r.get("data")).get(1).toString()).collect(Collectors.joining(", "));
            if (f.containsKey("refFormCf")) {
                f.put("refFormCf", new LinkedHashMap<>(map(f.get("refFormCf"))));
                map(f.get("refFormCf")).putAll(obj("val", disp, "dispVal", disp, "pk", Long.valueOf(ids.get(0))));
            }
        } else if (val != null && type == EFILE) {
            Blob blob = blobs.get(Long.valueOf(val.substring(val.lastIndexOf('_') + 1)));
            disp = blob != null ? blob.name : null;
            f.put("blobType", blob != null ? blobType(blob.name) : null);
        }
        f.put("val", val);
        f.put("dispVal", disp);
        if (type == MULTI_EFILE) {
            Value v = wf.values.get(cfid);
            f.put("files", (v == null ? List.<Long>of() : v.files).stream().map(id -> obj("blobDataId", id,
                    "fileName", blobs.get(id).name, "fileSize", (long) blobs.get(id).bytes.length, "blobType", blobType(blobs.get(id).name)))
                    .collect(Collectors.toList()));
        }
        return f;
    }

    static String blobType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return List.of("png", "jpg", "jpeg", "gif", "bmp", "webp").contains(ext) ? "IMAGE"
                : List.of("mp4", "3gp", "mov", "webm").contains(ext) ? "VIDEO"
                : List.of("doc", "docx", "txt", "rtf").contains(ext) ? "DOC"
                : List.of("xls", "xlsx", "csv").contains(ext) ? "EXCEL"
                : ext.equals("pdf") ? "PDF" : "UNKNOWN";
    }

    /** A small PNG: the stored image scaled down, or a colour tile for files that are no image. */
    static byte[] thumbnail(Blob blob, long id) {
        BufferedImage src = null;
        try {
            src = ImageIO.read(new ByteArrayInputStream(blob.bytes));
        } catch (IOException ignored) {
            // not an image: a tile below
        }
        if (src == null) {
            return png((int) (id * 2654435761L) & 0xFFFFFF, 64, 64);
        }
        int w = 96, h = Math.max(1, src.getHeight() * 96 / src.getWidth());
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out.setRGB(x, y, src.getRGB(x * src.getWidth() / w, y * src.getHeight() / h));
            }
        }
        return png(out);
    }

    /** A gradient image of the given colour, made at run time so the repository holds no binary file. */
    static byte[] png(int rgb, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int shade = 128 + 127 * y / h;
                img.setRGB(x, y, ((rgb >> 16 & 0xFF) * shade / 255) << 16 | ((rgb >> 8 & 0xFF) * shade / 255) << 8 | (rgb & 0xFF) * shade / 255);
            }
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> option(String id, Object... data) {
        return obj("id", id, "data", Arrays.asList(data));
    }

    /** A map from key, value pairs; null values are left out of the JSON by Moshi. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o == null ? new LinkedHashMap<>() : (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    static long num(Object o) {
        return ((Number) o).longValue();
    }

    /** Moshi reads every JSON number as a Double; whole numbers become Long so they are written back without ".0". */
    static Object normalize(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && Math.abs((Double) o) < 1e15) {
            return ((Double) o).longValue();
        }
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            map(o).forEach((k, v) -> m.put(k, normalize(v)));
            return m;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).stream().map(StubData::normalize).collect(Collectors.toList());
        }
        return o;
    }
}
