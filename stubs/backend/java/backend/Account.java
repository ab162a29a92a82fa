package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One account held by {@link BackendServer}: what the profile, home and shop calls read and what
 * the login, profile, phone, pay-binding and feedback calls change. Only BackendServer touches it,
 * always under its lock.
 */
final class Account {

    /** A shop the agent has brought in: verify_status 1 passed, -1 or 2 not passed, others pending. */
    static final class Shop {
        final int id;
        final String name;
        final int verifyStatus;
        final int orders;

        Shop(int id, String name, int verifyStatus, int orders) {
            this.id = id;
            this.name = name;
            this.verifyStatus = verifyStatus;
            this.orders = orders;
        }
    }

    final int id;
    final String createTime;
    String mobile;
    /** SHA-256 of salt + password, or null while the account has no password (SMS/WeChat sign-up). */
    private String passHash;
    private final String salt;
    String nickname;
    int sex;
    String avatar = "";
    int level;
    int status;
    long validTime;
    String money = "0.00";
    String prepaidMoney = "0.00";
    String snsId;
    /** The id api/mobile/update/check handed out, which api/mobile/update must bring back. */
    String checkId;
    final Map<String, String> payBindings = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Shop> shops = new ArrayList<>();

    Account(int id, String mobile, String createTime, String salt) {
        this.id = id;
        this.mobile = mobile;
        this.createTime = createTime;
        this.salt = salt;
        this.nickname = "用户" + mobile.substring(mobile.length() - 4);
    }

    void setPassword(String pass) {
        passHash = hash(pass);
    }

    boolean checkPassword(String pass) {
        return passHash != null && pass != null && passHash.equals(hash(pass));
    }

    private String hash(String pass) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + pass).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
