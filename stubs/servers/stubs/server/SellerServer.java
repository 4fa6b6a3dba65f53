// Stand-in for the seller lookup (setting server.seller, default http://203.0.113.10): the form
// POST /api/queryApi.py with sellerName, period, invNumber and companyID, answered from its own
// seller table: code "00" with the company_id, company_name, Branch_name and Channel of the seller
// whose BAN is companyID, or else whose name is sellerName; code "01" when none is.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class SellerServer extends FormServer {
    /** BAN, company_id, company_name, Branch_name, Channel. */
    public final List<String[]> sellers = new ArrayList<>();

    public void addSeller(String ban, String companyId, String name, String branch, String channel) {
        sellers.add(new String[]{ban, companyId, name, branch, channel});
    }

    /** The code appends "/api/queryApi.py" to the setting, so it has no slash of its own. */
    @Override
    public String url() {
        return super.url().substring(0, super.url().length() - 1);
    }

    @Override
    protected void answer(String path, Map<String, String> form, Reply reply) throws JSONException {
        if (!path.equals("/api/queryApi.py")) {
            reply.fail(404, "no " + path);
            return;
        }
        String[] found = null;
        for (String[] seller : sellers) {
            if (seller[0].equals(form.get("companyID"))) {
                found = seller;
                break;
            }
            if (found == null && seller[2].equals(form.get("sellerName"))) {
                found = seller;
            }
        }
        if (found == null) {
            reply.body.put("code", "01");
            reply.body.put("msg", "no seller " + form.get("companyID") + " " + form.get("sellerName"));
            return;
        }
        reply.body.put("code", "00");
        reply.body.put("company_id", found[1]);
        reply.body.put("company_name", found[2]);
        reply.body.put("Branch_name", found[3]);
        reply.body.put("Channel", found[4]);
    }
}
