// Stands in for the CityNav TES trip calculator: a TCP server on localhost (port -Dtes.port, default
// 9030) that reads TesTripCalc requests as the call-booker writes them and answers each with a
// TesTripCalcReply priced from the trip's positions, or with a TesKo when it can't price the trip.
package stubs.tes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.Map;

public final class TripCalculatorStandIn {

    /** Message types: TesTripCalc, TesTripCalcReply, TesKo. */
    static final int TRIP_CALC = 0xac, TRIP_CALC_REPLY = 0xad, KO = 0x66;
    /** msgSize, msgId and msgType: three binary ints that the message size counts too. */
    static final int HEADER_SIZE = 12;
    /** tripId;date;time;serviceType;nAddr; and one address (nine fields, each with its ';'). */
    static final int TRIP_SIZE = 4 + 10 + 5 + 2 + 2 + 5, ADDR_SIZE = 104;

    /** TesKo error codes. */
    static final byte ERR_FARE_RANGE = 0x16, ERR_INVALID_LEN = 0x18, ERR_ILL_CMD = 0x22, ERR_STR_FMT = 0x23,
            ERR_DUE_DATE = 0x42, ERR_SERVICE_TYPE = (byte) 0x8B;

    /** The tariff of a service type, in cents: flag fall, per kilometre, per minute. */
    static final class Tariff {
        final int flagFall, perKm, perMinute;

        Tariff(int flagFall, int perKm, int perMinute) {
            this.flagFall = flagFall;
            this.perKm = perKm;
            this.perMinute = perMinute;
        }
    }

    /** The service types this calculator prices: a car, and a van (maxi taxi). */
    static final Map<String, Tariff> TARIFFS = Map.of("01", new Tariff(350, 220, 40), "02", new Tariff(500, 300, 50));

    /** Average city speed in metres per minute (30 km/h), for the trip time. */
    static final int METRES_PER_MINUTE = 500;
    static final double EARTH_RADIUS_METRES = 6371000;

    /** The limits of the reply's fields: prices 4 digits, length 6 digits, time 4 digits. */
    static final int MAX_PRICE = 9999, MAX_LENGTH = 999999;

    /** A request the calculator can't price; the code goes back in a TesKo. */
    static final class Refused extends Exception {
        final byte code;

        Refused(byte code, String why) {
            super(why);
            this.code = code;
        }
    }

    private TripCalculatorStandIn() {
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("tes.port", 9030);
        try (ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("TES trip-calculator stand-in ready on port " + port);
            while (true) {
                Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket)).start();
            }
        }
    }

    /** Answers the requests on one connection until the client closes it. */
    static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int msgSize;
                try {
                    msgSize = in.readInt();
                } catch (EOFException closed) {
                    return;
                }
                int msgId = in.readInt();
                int msgType = in.readInt();
                if (msgSize < HEADER_SIZE) {
                    answer(out, msgId, KO, new byte[] {0, 0, ERR_INVALID_LEN});
                    return;
                }
                byte[] body = new byte[msgSize - HEADER_SIZE];
                in.readFully(body);
                byte[] reply;
                try {
                    if (msgType != TRIP_CALC) {
                        throw new Refused(ERR_ILL_CMD, "message type " + msgType);
                    }
                    reply = price(body, LocalDate.now());
                } catch (Refused r) {
                    System.out.println("request " + msgId + " refused (0x" + Integer.toHexString(r.code & 0xff) + "): "
                            + r.getMessage());
                    answer(out, msgId, KO, new byte[] {0, 0, r.code});
                    continue;
                }
                answer(out, msgId, TRIP_CALC_REPLY, reply);
            }
        } catch (IOException e) {
            System.out.println("connection ended: " + e);
        }
    }

    static void answer(DataOutputStream out, int msgId, int msgType, byte[] body) throws IOException {
        out.writeInt(HEADER_SIZE + body.length);
        out.writeInt(msgId);
        out.writeInt(msgType);
        out.write(body);
        out.flush();
    }

    /**
     * The TesTripCalcReply body for a TesTripCalc body: the trip's length is the great-circle
     * distance along its addresses in order, its time that length at city speed, and the price
     * the service type's tariff for both; the fixed price is the estimate rounded up to whole units.
     */
    static byte[] price(byte[] body, LocalDate today) throws Refused {
        if (body.length < TRIP_SIZE) {
            throw new Refused(ERR_INVALID_LEN, "body of " + body.length + " bytes");
        }
        Fields f = new Fields(body);
        String tripId = f.next(4);
        String date = f.next(10);
        String time = f.next(5);
        Tariff tariff = TARIFFS.get(f.next(2));
        int nAddr = f.number(2);
        if (body.length != TRIP_SIZE + nAddr * ADDR_SIZE) {
            throw new Refused(ERR_INVALID_LEN, body.length + " bytes for " + nAddr + " addresses");
        }
        if (tariff == null) {
            throw new Refused(ERR_SERVICE_TYPE, "unknown service type");
        }
        LocalDate due;
        try {
            due = LocalDate.parse(date);
            LocalTime.parse(time);
        } catch (DateTimeParseException e) {
            throw new Refused(ERR_STR_FMT, "date " + date + " " + time);
        }
        if (due.isBefore(today) || due.isAfter(today.plusMonths(1))) {
            throw new Refused(ERR_DUE_DATE, "due date " + due);
        }
        double metres = 0;
        double[] previous = null;
        for (int i = 0; i < nAddr; i++) {
            for (int width : new int[] {10, 50, 6, 3, 3, 4}) { // address id, street, number, apartment, city, zone
                f.next(width);
            }
            double[] position = {f.number(9) / 1e6, f.number(9) / 1e6}; // longitude, latitude in microdegrees
            f.next(1); // type
            if (previous != null) {
                metres += distance(previous, position);
            }
            previous = position;
        }
        long length = Math.round(metres);
        long minutes = (length + METRES_PER_MINUTE - 1) / METRES_PER_MINUTE;
        long estimated = tariff.flagFall + Math.round(tariff.perKm * metres / 1000) + tariff.perMinute * minutes;
        long fixed = (estimated + 99) / 100 * 100;
        if (fixed > MAX_PRICE || length > MAX_LENGTH) {
            throw new Refused(ERR_FARE_RANGE, "fare " + fixed + " for " + length + " m");
        }
        return (right(tripId, 4) + ";" + right(fixed, 4) + ";" + right(estimated, 4) + ";" + right(length, 6) + ";"
                + right(minutes, 4) + ";").getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Great-circle distance in metres between two (longitude, latitude) points in degrees. */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLong = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLong / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }

    /** A value right-aligned in a field of {@code width} characters, padded with spaces. */
    static String right(Object value, int width) {
        return String.format("%" + width + "s", value);
    }

    /** Reads the fixed-width, ';'-terminated text fields of a message body in order. */
    static final class Fields {
        private final byte[] body;
        private int pos;

        Fields(byte[] body) {
            this.body = body;
        }

        /** The next field of {@code width} characters, trimmed; its ';' must follow. */
        String next(int width) throws Refused {
            if (pos + width >= body.length || body[pos + width] != ';') {
                throw new Refused(ERR_STR_FMT, "no separator at " + (pos + width));
            }
            String field = new String(body, pos, width, StandardCharsets.ISO_8859_1).trim();
            pos += width + 1;
            return field;
        }

        int number(int width) throws Refused {
            String field = next(width);
            try {
                return Integer.parseInt(field);
            } catch (NumberFormatException e) {
                throw new Refused(ERR_STR_FMT, "not a number: " + field);
            }
        }
    }
}
