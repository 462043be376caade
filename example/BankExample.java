/*
 * Boots a Spring context from RepositoryConfig and binds a mock servlet request to the current
 * thread so the request-scoped repositories can resolve. It then runs each repository operation on
 * banks and branches and prints the rows after each step. The request scope must be registered
 * before refresh, the request must be bound before any repository call, and the context is closed
 * at the end.
 */
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.RequestScope;
import org.springframework.web.context.request.ServletRequestAttributes;

import dravalin.app.server.config.RepositoryConfig;
import dravalin.app.server.repository.BankBranchRepository;
import dravalin.app.server.repository.BankRepository;
import dravalin.app.shared.dravalin.Bank;
import dravalin.app.shared.dravalin.BankBranch;
import dravalin.app.shared.dravalin.WireTransferMode;

/**
 * Saves, lists, finds, searches, updates and deletes banks through the repositories, inside one
 * request as a web container would open it.
 */
public class BankExample {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.register(RepositoryConfig.class);
		// A plain annotation context has no request scope, and the repositories declare it, so
		// without this registration refresh or the first repository call fails.
		context.getBeanFactory().registerScope(WebApplicationContext.SCOPE_REQUEST, new RequestScope());
		context.refresh();
		// The scoped proxies look up their target in the calling thread's request attributes, so
		// every repository call below needs this binding.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest()));
		BankRepository<Bank> banks = context.getBean(BankRepository.class);
		BankBranchRepository<BankBranch> branches = context.getBean(BankBranchRepository.class);

		// Harbour Bank is built with two wire transfer modes and Summit Bank with one, so the
		// saved listing shows 2 and 1.
		Bank harbour = banks.save(bank("Harbour Bank", "IN", 2));
		Bank summit = banks.save(bank("Summit Bank", "FR", 1));
		BankBranch branch = new BankBranch();
		branch.setBankId(harbour.getBankId());
		branch.setCountryId("IN");
		branches.save(branch);
		print("saved", List.of(harbour, summit));
		System.out.println("saved branch " + branch.getBranchId() + " of " + harbour.getBankName());

		print("all banks", banks.findAll());
		print("banks in IN", banks.findByCountryId("IN"));
		print("bank by id", List.of(banks.findById(summit.getBankId())));
		System.out.println("branches of Harbour Bank: " + branches.findByBankId(harbour.getBankId()).size());
		// Only bankName gets a value; the third map gives the type of each parameter the named
		// query expects.
		print("search for 'umm'", banks.search("Bank.search", Map.of("bankName", "umm"),
				Map.of("bankName", "String", "countryId", "String", "activeStatus", "TINYINT")));

		harbour.setBankName("Harbour Bank Ltd");
		banks.update(harbour);
		print("updated", List.of(banks.findById(harbour.getBankId())));
		banks.delete(summit.getBankId());
		print("after deleting Summit Bank", banks.findAll());
		context.close();
	}

	/**
	 * Returns an unsaved Bank; getWireTransferMode must hand back a mutable collection, since
	 * empty WireTransferMode objects are added to it.
	 */
	private static Bank bank(String name, String countryId, int modes) {
		Bank bank = new Bank();
		bank.setBankName(name);
		bank.setCountryId(countryId);
		for (int i = 0; i < modes; i++) {
			bank.getWireTransferMode().add(new WireTransferMode());
		}
		return bank;
	}

	/**
	 * Casts each row to Bank, so any list passed here, including the Object list from search, must
	 * hold only Bank instances or a ClassCastException ends the run.
	 */
	private static void print(String title, List<?> rows) {
		System.out.println(title + ":");
		for (Object row : rows) {
			Bank bank = (Bank) row;
			System.out.println("  " + bank.getBankId() + " " + bank.getBankName() + " (" + bank.getCountryId() + ", "
					+ bank.getWireTransferMode().size() + " wire transfer modes)");
		}
	}
}
