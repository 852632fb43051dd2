// Stand-in for Vault's economy API: only the members that this plug-in and the stand-in server call.
package net.milkbowl.vault.economy;

public class EconomyResponse {
	public final double amount;
	public final double balance;
	private final boolean exito;

	public EconomyResponse(double amount, double balance, boolean exito) {
		this.amount = amount;
		this.balance = balance;
		this.exito = exito;
	}

	/** False when the economy refused the move, so no money moved. */
	public boolean transactionSuccess() {
		return exito;
	}
}
