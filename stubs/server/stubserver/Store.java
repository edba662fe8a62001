package stubserver;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The server's in-memory records. */
public class Store {
    public static class User {
        public long id;
        public String account;
        /** MD5(account + ":" + password), as the app signs with it. */
        public String passHash;
    }

    /** A message to a user; type 1 is about orders, 3 is from the system. */
    public static class Message {
        public long id;
        public User user;
        public int type;
        public String title;
        public String info;
        public Date addTime;
        public boolean read;
    }

    final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> codes = new LinkedHashMap<String, String>();
    private final Map<String, String> verified = new LinkedHashMap<String, String>();
    private final Random random = new Random();
    private long nextId = 1;
    /** The old layer has no login of its own: it acts for the user who last logged in. */
    public volatile User lastLoggedIn;
    final List<Message> messages = new ArrayList<Message>();

    /** How far a signed timestamp may stray from the server's clock. */
    static final long SKEW = 10 * 60 * 1000L;

    public synchronized long newId() {
        return nextId++;
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized User user(String account) {
        return users.get(account);
    }

    public synchronized User addUser(String account, String password) {
        User user = new User();
        user.id = newId();
        user.account = account;
        user.passHash = md5(account + ":" + password);
        users.put(account, user);
        return user;
    }

    /** Writes a message to the user, unread, dated now. */
    public synchronized Message addMessage(User user, int type, String title, String info) {
        Message message = new Message();
        message.id = newId();
        message.user = user;
        message.type = type;
        message.title = title;
        message.info = info;
        message.addTime = new Date();
        messages.add(message);
        return message;
    }

    /** Checks password = MD5(MD5(account:password):timestamp) with a timestamp near now. */
    synchronized User authenticate(String account, String password, String timestamp) {
        User user = account == null ? null : users.get(account);
        if (user == null || password == null || timestamp == null) {
            return null;
        }
        try {
            if (Math.abs(System.currentTimeMillis() - Long.parseLong(timestamp)) > SKEW) {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return password.equals(md5(user.passHash + ":" + timestamp)) ? user : null;
    }

    /** "Sends" an SMS code: prints it and keeps it for the phone. */
    synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        verified.remove(phone);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, as the phone's owner would read it. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Checks a code for a purpose; a right one lets that purpose's last step run once. */
    synchronized boolean verify(String phone, String code, String purpose) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        verified.put(phone, purpose);
        return true;
    }

    synchronized boolean takeVerified(String phone, String purpose) {
        return purpose.equals(verified.remove(phone));
    }
}
