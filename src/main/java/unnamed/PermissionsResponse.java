/*
 * Value that holds a permission status code and whether the user can be asked again; equality
 * compares both fields.
 */
package unnamed;

public final class PermissionsResponse {
    public final int status;
    public final boolean canAskAgain;

    public PermissionsResponse(int status, boolean canAskAgain) {
        // Status 0 is rejected with a NullPointerException, and any nonzero code is accepted.
        if (status == 0) {
            throw null;
        }
        this.status = status;
        this.canAskAgain = canAskAgain;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermissionsResponse)) {
            return false;
        }
        PermissionsResponse permissionsResponse = (PermissionsResponse) obj;
        return this.status == permissionsResponse.status && this.canAskAgain == permissionsResponse.canAskAgain;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields with the usual 31 multiplier, so equal responses hash alike.
        return Boolean.hashCode(this.canAskAgain) + (UnboxedEnums.hashCode(this.status) * 31);
    }

    @Override
    public final String toString() {
        String statusName;
        StringBuilder sb = new StringBuilder("PermissionsResponse(status=");
        // Maps 1 to GRANTED, 2 to UNDETERMINED and 3 to DENIED, and prints any other nonzero code
        // as null.
        if (this.status != 1) {
            statusName = this.status != 2 ? this.status != 3 ? "null" : "DENIED" : "UNDETERMINED";
        } else {
            statusName = "GRANTED";
        }
        sb.append(statusName);
        sb.append(", canAskAgain=");
        sb.append(this.canAskAgain);
        sb.append(")");
        return sb.toString();
    }
}
