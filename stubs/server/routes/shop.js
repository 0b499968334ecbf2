// Shop: a user's addresses (one default), orders and the cart count.
module.exports = (app) => {
  const db = app.db;
  const addresses = () => (db.addresses = db.addresses || []);
  const orders = () => (db.orders = db.orders || []);
  const mine = (u) => addresses().filter((a) => a.uid === u.id);
  const find = (u, id) => mine(u).find((a) => a.id === id) || app.fail(1001, 'The address does not exist');

  // Pages of 10, the default first, then newest first.
  app.service('Shop.GetAddressList', (p, ctx) => {
    const page = parseInt(p.p, 10) || 1;
    return mine(ctx.user()).reverse().sort((a, b) => b.isDefault - a.isDefault).slice((page - 1) * 10, page * 10);
  });

  // With an id it edits that address, else adds one; a user's first address is the default.
  app.service('Shop.SaveAddress', (p, ctx) => {
    const u = ctx.user();
    const a = p.id ? find(u, p.id) : { id: app.nextId(), uid: u.id, isDefault: mine(u).length ? 0 : 1 };
    Object.assign(a, { name: p.name, phone: p.phone, area: p.area, detail: p.detail });
    if (!p.id) addresses().push(a);
    return [];
  });

  // Removing the default makes the newest remaining address the default.
  app.service('Shop.DelAddress', (p, ctx) => {
    const u = ctx.user();
    const a = find(u, p.id);
    db.addresses = addresses().filter((x) => x !== a);
    const rest = mine(u);
    if (a.isDefault && rest.length) rest[rest.length - 1].isDefault = 1;
    return [];
  });

  app.service('Shop.SetDefaultAddress', (p, ctx) => {
    const u = ctx.user();
    const a = find(u, p.id);
    mine(u).forEach((x) => { x.isDefault = x === a ? 1 : 0; });
    return [];
  });

  // An object without id when the user has no default address.
  app.service('Shop.GetDefaultAddress', (p, ctx) => mine(ctx.user()).find((x) => x.isDefault) || {});

  app.service('Shop.GetCartNum', (p, ctx) => [(ctx.user().cart || []).length]);

  // p.ids: course ids joined by commas; p.addressId "0" without an address.
  app.service('Shop.CreateOrder', (p, ctx) => {
    const courses = String(p.ids).split(',').map((id) => db.courses.find((c) => c.id === id));
    if (courses.some((c) => !c)) app.fail(1001, 'The course does not exist');
    const money = courses.reduce((s, c) => s + parseFloat(c.price), 0).toFixed(2);
    const o = { id: app.nextId(), uid: ctx.user().id, courseIds: p.ids, addressId: p.addressId, method: p.method, money };
    orders().push(o);
    return o;
  });

  // Paid: the order's courses become the user's.
  app.service('Shop.PayOrder', (p, ctx) => {
    const u = ctx.user();
    const o = orders().find((x) => x.id === p.id && x.uid === u.id) || app.fail(1001, 'The order does not exist');
    o.courseIds.split(',').forEach((id) => { if (!u.bought.includes(id)) u.bought.push(id); });
    return [];
  });
};
