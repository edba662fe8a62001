package stubserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.MessageApi.iso;
import static stubserver.MessageApi.relogin;
import static stubserver.StubServer.old;

/**
 * The old layer's user centre (user/*.action, company/*.action, feedback/addFeedback.action), for
 * the user who last logged in: the user's details and avatar, a new phone number confirmed by SMS
 * code, the company certification and the feedback. Uploaded pictures are kept and served under
 * /upload/. The review of a company is the other side's (customer service): {@link #certify},
 * {@link #reject}.
 */
public class UserApi {
    /** The user's details; the phone starts as the account. */
    public static class Profile {
        public String gender, mobilePhone, province, city, town, address;
        /** The avatar's path on this server, null before the first upload. */
        public String avatar;
    }

    /** A company certification. Status: 1 waiting for review, 2 certified, -1 rejected. */
    public static class Company {
        public String name, province, city, town, address, licenseImg;
        public String petitionerRealname, petitionerMobilePhone, reasonInfo;
        public int petitionerType, status;
        public Date addTime, checkTime;
    }

    public static class Feedback {
        public Store.User user;
        public String content;
        public Date time;
    }

    private final Map<Store.User, Profile> profiles = new HashMap<Store.User, Profile>();
    private final Map<Store.User, Company> companies = new HashMap<Store.User, Company>();
    /** Licences uploaded and not yet part of a submitted certification. */
    private final Map<Store.User, String> licences = new HashMap<Store.User, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final List<Feedback> feedback = new ArrayList<Feedback>();
    private final Store store;

    private UserApi(Store store) {
        this.store = store;
    }

    /** The user-centre records of the server. */
    public static UserApi of(StubServer server) {
        return server.api(UserApi.class);
    }

    public synchronized Profile profile(Store.User user) {
        Profile profile = profiles.get(user);
        if (profile == null) {
            profile = new Profile();
            profile.mobilePhone = user.account;
            profiles.put(user, profile);
        }
        return profile;
    }

    /** An avatar the user uploaded earlier (from another phone); its path. */
    public synchronized String addAvatar(Store.User user, byte[] picture) {
        return profile(user).avatar = keep("avatar", picture, null);
    }

    /** The user's certification, null before the first submission. */
    public synchronized Company company(Store.User user) {
        return companies.get(user);
    }

    /** A certification the user sent from another phone: it waits for review. */
    public synchronized Company submit(Store.User user, String name) {
        Company company = new Company();
        company.name = name;
        company.status = 1;
        company.addTime = new Date();
        companies.put(user, company);
        return company;
    }

    /** Customer service approves the user's company. */
    public synchronized void certify(Store.User user) {
        Company company = companies.get(user);
        company.status = 2;
        company.checkTime = new Date();
        company.reasonInfo = null;
    }

    /** Customer service turns the user's company down, saying why. */
    public synchronized void reject(Store.User user, String reason) {
        Company company = companies.get(user);
        company.status = -1;
        company.checkTime = new Date();
        company.reasonInfo = reason;
    }

    /** What the user wrote through 意见反馈, oldest first. */
    public synchronized List<String> feedback(Store.User user) {
        List<String> list = new ArrayList<String>();
        for (Feedback f : feedback) {
            if (f.user == user) {
                list.add(f.content);
            }
        }
        return list;
    }

    /** A picture kept under its path, e.g. /upload/avatar/5.jpg. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    private String keep(String folder, byte[] bytes, String name) {
        String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "/upload/" + folder + "/" + store.newId() + ext;
        files.put(path, bytes);
        return path;
    }

    // ---- the app's side ----

    static void register(StubServer server) {
        final UserApi api = new UserApi(server.store);
        server.add(api);
        final Store store = server.store;

        server.onPrefix("/upload/", r -> api.file(r.path));

        server.on("/user/getUserMark.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            Map<String, Object> mark = new LinkedHashMap<String, Object>();
            String avatar = api.profile(r.user).avatar;
            mark.put("userImg", avatar == null ? "" : avatar);
            return old(true, "", mark);
        });

        server.on("/user/getUser.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Profile p = api.profile(r.user);
                Map<String, Object> detail = new LinkedHashMap<String, Object>();
                detail.put("gender", p.gender);
                detail.put("mobilePhone", p.mobilePhone);
                detail.put("province", p.province);
                detail.put("city", p.city);
                detail.put("town", p.town);
                detail.put("address", p.address);
                return old(true, "", detail);
            }
        });

        server.on("/user/updateUserGender.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            String gender = r.param("gender");
            if (!"m".equals(gender) && !"w".equals(gender)) {
                return old(false, "请选择性别", null);
            }
            api.profile(r.user).gender = gender;
            return old(true, "修改成功", null);
        });

        server.on("/user/updateUserAddress.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            if (r.param("province") == null || r.param("city") == null) {
                return old(false, "请选择具体的省市区", null);
            }
            if (r.param("address") == null) {
                return old(false, "请输入街道地址", null);
            }
            synchronized (api) {
                Profile p = api.profile(r.user);
                p.province = r.param("province");
                p.city = r.param("city");
                p.town = r.param("town");
                p.address = r.param("address");
            }
            return old(true, "修改成功", null);
        });

        // The code goes to the new number; clientType says which screen asked (4 first, 2 again).
        server.on("/user/updateUserTelSendCode.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            String phone = r.param("phone");
            if (phone == null) {
                return old(false, "请输入正确的手机号码", null);
            }
            if (phone.equals(api.profile(r.user).mobilePhone)) {
                return old(false, "新手机号不能与原手机号相同", null);
            }
            store.sendCode(phone);
            return old(true, "验证码已发送", null);
        });

        server.on("/user/updateUserTel.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            String phone = r.param("phone");
            if (phone == null || !store.verify(phone, r.param("authCode"), "tel")) {
                return old(false, "验证码错误", null);
            }
            store.takeVerified(phone, "tel");
            api.profile(r.user).mobilePhone = phone;
            return old(true, "手机号修改成功", null);
        });

        server.on("/user/uploadAvatar.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            byte[] file = r.files.get("avatarFile");
            if (file == null || file.length == 0) {
                return old(false, "请选择头像图片", null);
            }
            synchronized (api) {
                String path = api.keep("avatar", file, r.param("avatarFileFileName"));
                api.profile(r.user).avatar = path;
                return old(true, "头像上传成功", path);
            }
        });

        server.on("/company/getCompany.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Company c = api.companies.get(r.user);
                return old(true, "", c == null ? null : model(c));
            }
        });

        server.on("/company/uploadLicense.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            byte[] file = r.files.get("licenseImgFile");
            if (file == null || file.length == 0) {
                return old(false, "上传失败，请重新选择图片", null);
            }
            synchronized (api) {
                api.licences.put(r.user, api.keep("license", file, null));
            }
            return old(true, "上传成功", null);
        });

        // A submission (again after a rejection) waits for review, with the latest licence.
        server.on("/company/addCompany.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            synchronized (api) {
                Company before = api.companies.get(r.user);
                String licence = api.licences.containsKey(r.user) ? api.licences.get(r.user)
                        : before == null ? null : before.licenseImg;
                if (licence == null) {
                    return old(false, "请上传营业执照", null);
                }
                if (r.param("name") == null || r.param("province") == null || r.param("city") == null
                        || r.param("address") == null || r.param("petitionerRealname") == null) {
                    return old(false, "请完整填写认证资料", null);
                }
                Company c = api.submit(r.user, r.param("name"));
                c.province = r.param("province");
                c.city = r.param("city");
                c.town = r.param("town");
                c.address = r.param("address");
                c.licenseImg = licence;
                c.petitionerType = MessageApi.number(r.param("petitionerType"), 0);
                c.petitionerRealname = r.param("petitionerRealname");
                c.petitionerMobilePhone = r.param("petitionerMobilePhone");
                api.licences.remove(r.user);
                return old(true, "提交成功，请等待审核", null);
            }
        });

        server.on("/feedback/addFeedback.action", r -> {
            if (r.user == null) {
                return relogin();
            }
            String content = r.param("questionContent");
            if (content == null || content.trim().isEmpty()) {
                return old(false, "请输入您的宝贵意见", null);
            }
            Feedback f = new Feedback();
            f.user = r.user;
            f.content = content;
            f.time = new Date();
            synchronized (api) {
                api.feedback.add(f);
            }
            return old(true, "提交成功，感谢您的反馈", null);
        });
    }

    private static Map<String, Object> model(Company c) {
        Map<String, Object> model = new LinkedHashMap<String, Object>();
        model.put("status", c.status);
        model.put("name", c.name);
        model.put("province", c.province);
        model.put("city", c.city);
        model.put("town", c.town);
        model.put("address", c.address);
        model.put("licenseImg", c.licenseImg);
        model.put("petitionerType", c.petitionerType);
        model.put("petitionerRealname", c.petitionerRealname);
        model.put("petitionerMobilePhone", c.petitionerMobilePhone);
        model.put("reasonInfo", c.reasonInfo);
        model.put("addTime", iso(c.addTime));
        model.put("checkTime", c.checkTime == null ? null : iso(c.checkTime));
        return model;
    }
}
